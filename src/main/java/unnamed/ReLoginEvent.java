package unnamed;

/**
 * Posted when the server says the session has expired.
 */
public class ReLoginEvent {
}
