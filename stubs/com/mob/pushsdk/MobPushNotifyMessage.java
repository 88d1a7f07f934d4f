// Stand-in for MobPush: com.mob.pushsdk.MobPushNotifyMessage (push service not rebuilt).
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A message shown as a notification. Its extras tell the app what to open (MainActivity reads
 * "type" and "type_id").
 */
public class MobPushNotifyMessage implements Serializable {

    private final String title;
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String title, String content, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
