// Stand-in for JPush's pass-through message (cn.jpush.android.api.CustomMessage): its text.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
