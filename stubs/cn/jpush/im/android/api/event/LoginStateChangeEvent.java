// Stand-in for JMessage's login-state event (cn.jpush.im.android.api.event.LoginStateChangeEvent):
// the reason the IM login ended.
package cn.jpush.im.android.api.event;

public class LoginStateChangeEvent {
    public enum Reason {
        user_logout
    }

    private final Reason reason;

    public LoginStateChangeEvent(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
