package unnamed;

/**
 * Asks the home screen to show the tab at index.
 */
public class TabEvent extends BoundedLevel {
    public TabEvent(int index) {
        super(index);
    }
}
