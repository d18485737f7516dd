/*
 * Mutable holder for one public boolean, set at construction.
 */
package unnamed;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
