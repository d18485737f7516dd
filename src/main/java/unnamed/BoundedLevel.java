package unnamed;

/**
 * An out-of-range value stays stored until the first getLevel() call overwrites it.
 */
public class BoundedLevel {
    private int level;

    public BoundedLevel(int level) {
        this.level = level;
    }

    // clamps the stored level to the range 0..2 before returning it
    public int getLevel() {
        if (level < 0) {
            level = 0;
        } else if (level > 2) {
            level = 2;
        }

        return level;
    }
}
