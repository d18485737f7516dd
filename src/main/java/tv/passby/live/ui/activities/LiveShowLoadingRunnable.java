package tv.passby.live.ui.activities;

/**
 * Wraps showLoading(true) as a Runnable. Each create call returns a new instance rather than a
 * shared one.
 */
final class LiveShowLoadingRunnable implements Runnable {
    private final LiveActivity owner;

    private LiveShowLoadingRunnable(LiveActivity activity) {
        this.owner = activity;
    }

    public static Runnable create(LiveActivity activity) {
        return new LiveShowLoadingRunnable(activity);
    }

    @Override
    public void run() {
        this.owner.showLoading(true);
    }
}
