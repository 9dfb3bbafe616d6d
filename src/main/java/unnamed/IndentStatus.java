package unnamed;

/**
 * The "status" filter that each shop's order screen sends for a tab: tab 0 is all orders, then
 * waiting, finished and invalid, sent as "0" to "3".
 */
public enum IndentStatus {
    TB, STORE, PT;

    public String getStatus(int position) {
        return String.valueOf(position);
    }
}
