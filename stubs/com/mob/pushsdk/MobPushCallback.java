// Stand-in for MobPush: com.mob.pushsdk.MobPushCallback (push service not rebuilt).
package com.mob.pushsdk;

public interface MobPushCallback<T> {

    void onCallback(T result);
}
