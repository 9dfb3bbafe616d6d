// Stand-in for JMessage's result callback (cn.jpush.im.api.BasicCallback): a response code (0 is success) and a message.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
