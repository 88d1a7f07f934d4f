// Stand-in for MobPush: com.mob.pushsdk.MobPushCustomMessage (push service not rebuilt).
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A message handed to the app without a notification.
 */
public class MobPushCustomMessage implements Serializable {

    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String content, HashMap<String, String> extrasMap) {
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
