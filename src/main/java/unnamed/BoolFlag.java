/*
 * Mutable public wrapper around one boolean, set at construction.
 */
package unnamed;

public class BoolFlag {
    
    
    public boolean enabled;

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
