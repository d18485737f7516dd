package tv.passby.live.ui.activities;

import rx.functions.Func1;

/**
 * Mapping function. Items must be Boolean, and mapFlag's result becomes the return value.
 */
final class MainActivityBooleanFunc implements Func1 {
    private final MainActivity activity;

    private MainActivityBooleanFunc(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Func1 create(MainActivity mainActivity) {
        return new MainActivityBooleanFunc(mainActivity);
    }

    @Override
    public Object call(Object obj) {
        return this.activity.hasStoragePermission((Boolean) obj);
    }
}
