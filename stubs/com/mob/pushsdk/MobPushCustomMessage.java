// Stand-in for MobPush's pass-through message (com.mob.pushsdk.MobPushCustomMessage): its text.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
