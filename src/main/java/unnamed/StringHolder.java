/*
 * Wraps one String, fixed at construction and exposed by a getter.
 */
package unnamed;

public class StringHolder {
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
