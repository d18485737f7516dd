/*
 * Maps each Boolean item of an RxJava stream to whatever MainActivity.hasStoragePermission
 * returns, using one activity bound at create.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

/**
 * Mapping function. Items must be Boolean; hasStoragePermission's result is returned.
 */
final class MainActivityStoragePermissionFunc implements Func1 {
    private final MainActivity activity;

    private MainActivityStoragePermissionFunc(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Func1 create(MainActivity mainActivity) {
        return new MainActivityStoragePermissionFunc(mainActivity);
    }

    @Override
    public Object call(Object obj) {
        // A null item passes the cast, while a non-Boolean throws ClassCastException before the
        // activity is called.
        return this.activity.hasStoragePermission((Boolean) obj);
    }
}
