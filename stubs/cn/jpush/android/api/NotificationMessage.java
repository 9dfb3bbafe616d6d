// Stand-in for JPush's notification message (cn.jpush.android.api.NotificationMessage): its title,
// text and extras (JSON text).
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
