// Stand-in for MobPush's client API (com.mob.pushsdk.MobPush). No MobPush server is reached: the
// alias and tags set are kept in memory.
package com.mob.pushsdk;

public class MobPush {
    static String alias;
    static String[] tags = new String[0];

    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }

    public static void deleteAlias() {
        alias = null;
    }

    public static void replaceTags(String[] tags) {
        MobPush.tags = tags.clone();
    }
}
