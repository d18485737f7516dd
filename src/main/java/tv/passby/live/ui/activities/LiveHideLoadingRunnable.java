package tv.passby.live.ui.activities;

/**
 * Wraps showLoading(false) as a Runnable. Each create call returns a distinct instance, so keep
 * the reference if it must be matched later.
 */
final class LiveHideLoadingRunnable implements Runnable {
    private final LiveActivity owner;

    private LiveHideLoadingRunnable(LiveActivity activity) {
        this.owner = activity;
    }

    public static Runnable create(LiveActivity activity) {
        return new LiveHideLoadingRunnable(activity);
    }

    @Override
    public void run() {
        this.owner.showLoading(false);
    }
}
