package tv.passby.live.ui.activities;

/**
 * Wraps load() as a Runnable. Each create call returns a new instance rather than a shared one.
 */
final class LiveActivity3LoadRunnable implements Runnable {
    private final LiveActivity3 owner;

    private LiveActivity3LoadRunnable(LiveActivity3 liveActivity3) {
        this.owner = liveActivity3;
    }

    public static Runnable create(LiveActivity3 liveActivity3) {
        return new LiveActivity3LoadRunnable(liveActivity3);
    }

    @Override
    public void run() {
        this.owner.load();
    }
}
