/*
 * Mutable public pair of an int code and a String message.
 */
package unnamed;

public class IntStringPair {
    public int code;
    public String message;

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }
    
}
