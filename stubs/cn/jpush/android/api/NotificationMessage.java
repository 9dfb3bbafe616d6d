// Stand-in for JPush's notification message (cn.jpush.android.api.NotificationMessage): its extras (JSON text).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
