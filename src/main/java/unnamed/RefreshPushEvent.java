package unnamed;

/**
 * Posted when JPush's "有新爆款推送" has arrived, so that the community feed shows its new-content
 * banner.
 */
public class RefreshPushEvent {
    public final boolean refresh;

    public RefreshPushEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
