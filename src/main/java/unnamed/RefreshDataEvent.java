package unnamed;

/**
 * Asks the personal center to reload the user's info.
 */
public class RefreshDataEvent {
}
