/*
 * Singleton map function that casts each item to LiveListResult, sets isRefresh to true and
 * returns the same object; any other type throws ClassCastException.
 */
package tv.passby.live.datasource;

import rx.functions.Func1;

import tv.passby.live.result.main.LiveListResult;

final class RefreshMarkFunc implements Func1 {

    private static final RefreshMarkFunc instance = new RefreshMarkFunc();

    private RefreshMarkFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        LiveListResult result = (LiveListResult) o;
        result.isRefresh = true;
        return result;
    }
}
