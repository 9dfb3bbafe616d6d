// Stand-in for MobPush's notification message (com.mob.pushsdk.MobPushNotifyMessage): its title,
// text and extras.
package com.mob.pushsdk;

import java.util.HashMap;

/**
 * Keeps a notification's title, text and extras map, returned as given.
 */
public class MobPushNotifyMessage {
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
