package unnamed;

/**
 * Posted when a shop authorisation has succeeded.
 */
public class AuthSuccessEvent {
}
