package unnamed;

/**
 * Posted to show (true) or hide the unread mark on the tab bar.
 */
public class ShowUnReadTabEvent {
    public final boolean show;

    public ShowUnReadTabEvent(boolean show) {
        this.show = show;
    }
}
