/*
 * Keeps the AppContext passed in and serves it as a plain Context, and serves whatever
 * RxBus.getInstance() returns as the event bus.
 */
package unnamed;

import android.content.Context;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;

public final class AppModule {
    private final AppContext appContext;

    public AppModule(AppContext appContext) {
        this.appContext = appContext;
    }

    Context getAppContext() {
        return appContext;
    }

    RxBus provideEventBus() {
        return RxBus.getInstance();
    }
}
