/*
 * Wraps one boolean, fixed at construction and exposed by a getter.
 */
package unnamed;

public class BoolHolder {

    private boolean flag;

    public BoolHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
