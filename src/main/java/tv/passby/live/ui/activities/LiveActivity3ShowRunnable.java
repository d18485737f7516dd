package tv.passby.live.ui.activities;

/**
 * Wraps showLoading(false) as a Runnable. Each create call returns a distinct instance, so keep
 * the reference if it must be matched later.
 */
final class LiveActivity3ShowRunnable implements Runnable {
    private final LiveActivity owner;

    private LiveActivity3ShowRunnable(LiveActivity liveActivity3) {
        this.owner = liveActivity3;
    }

    public static Runnable create(LiveActivity liveActivity3) {
        return new LiveActivity3ShowRunnable(liveActivity3);
    }

    @Override
    public void run() {
        this.owner.showLoading(false);
    }
}
