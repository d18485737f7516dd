/*
 * Mutable holder for one public boolean, set by the constructor.
 */
package unnamed;

public class ToggleHolder {
    public boolean enabled;

    public ToggleHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
