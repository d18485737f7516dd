package tv.passby.live;

/**
 * Posts the app's screen events on the RxBus.
 */
public class AppEventBus {
    private static final AppEventBus instance = new AppEventBus();

    public static AppEventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        RxBus.getInstance().post(event);
    }
}
