/*
 * Wraps one int, fixed at construction and exposed by a getter.
 */
package unnamed;

public class IntHolder {
    
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
}
