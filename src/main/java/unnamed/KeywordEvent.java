package unnamed;

/**
 * A search keyword for the team-member tab at position.
 */
public class KeywordEvent {
    private final String keyword;
    private final int position;

    public KeywordEvent(String keyword, int position) {
        this.keyword = keyword;
        this.position = position;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPosition() {
        return position;
    }
}
