package unnamed;

/**
 * Update download progress, posted on the RxBus: state 1 started, 2 progress (0..100), 3 done
 * (path of the apk), 4 failed.
 */
public class DownloadEvent {
    public final int state;
    public final int progress;
    public final String path;

    public DownloadEvent(int state, int progress, String path) {
        this.state = state;
        this.progress = progress;
        this.path = path;
    }
}
