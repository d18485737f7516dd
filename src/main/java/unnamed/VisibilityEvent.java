package unnamed;

/**
 * Posted on the RxBus by BaseActivity: true when the app leaves the foreground, false when it
 * comes back.
 */
public class VisibilityEvent {
    public final boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
