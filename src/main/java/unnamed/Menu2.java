package unnamed;

/**
 * An ActionMode shown in a context bar.
 */
public abstract class Menu2 extends ActionMode {
}
