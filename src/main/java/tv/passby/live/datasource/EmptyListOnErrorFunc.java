/*
 * Singleton fallback for onErrorResumeNext: it ignores the throwable and returns an Observable of
 * one new LiveListResult in place of the error.
 */
package tv.passby.live.datasource;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.result.main.LiveListResult;

final class EmptyListOnErrorFunc implements Func1 {

    private static final EmptyListOnErrorFunc instance = new EmptyListOnErrorFunc();

    private EmptyListOnErrorFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new LiveListResult());
    }
}
