package tv.passby.live.ui.activities;

/**
 * Wraps showLoading(true) as a Runnable. Each create call returns a new instance rather than a
 * shared one.
 */
final class LiveActivity3LoadRunnable implements Runnable {
    private final LiveActivity owner;

    private LiveActivity3LoadRunnable(LiveActivity liveActivity3) {
        this.owner = liveActivity3;
    }

    public static Runnable create(LiveActivity liveActivity3) {
        return new LiveActivity3LoadRunnable(liveActivity3);
    }

    @Override
    public void run() {
        this.owner.showLoading(true);
    }
}
