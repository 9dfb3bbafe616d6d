// Stand-in for JPush's tag/alias operation result (cn.jpush.android.api.JPushMessage); the app passes it on unread.
package cn.jpush.android.api;

public class JPushMessage {
}
