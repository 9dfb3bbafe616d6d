package unnamed;

/**
 * Posted when a push message has arrived, so that message lists reload.
 */
public class RefreshPushEvent {
    public final boolean refresh;

    public RefreshPushEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
