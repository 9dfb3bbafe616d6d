package unnamed;

/**
 * Posted for the personal center.
 */
public class MemberEvent {
}
