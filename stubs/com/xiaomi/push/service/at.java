// Stand-in for an internal class of Xiaomi's push service (com.xiaomi.push.service.at): its nested
// at.a is a job with an id and a name whose onCallback does the work; MiPushClient$6 extends it.
package com.xiaomi.push.service;

public class at {
    public static abstract class a {
        protected final int id;
        protected final String name;

        public a(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public abstract void onCallback();
    }
}
