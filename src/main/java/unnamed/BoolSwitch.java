/*
 * Mutable public wrapper around one boolean checked state.
 */
package unnamed;

public class BoolSwitch {
    public boolean checked;

    public BoolSwitch(boolean checked) {
        this.checked = checked;
    }
}
