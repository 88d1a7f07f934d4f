// Stand-in for EaseMob chat SDK 2.x: com.easemob.EMEventListener (chat service not rebuilt).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
