package unnamed;

/**
 * Shortens a nickname for display.
 */
public class NickNameUtils {

    /**
     * A name with Chinese is cut at 10 characters and any other at 15, followed by "...".
     */
    public static String format(String nickName) {
        int max = TextMatcher.containsChinese(nickName) ? 10 : 15;
        return nickName.length() > max ? nickName.substring(0, max) + "..." : nickName;
    }
}
