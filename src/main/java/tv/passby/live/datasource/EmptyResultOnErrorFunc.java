/*
 * Singleton fallback for onErrorResumeNext: it ignores the throwable and returns an Observable of
 * one new ListResult in place of the error.
 */
package tv.passby.live.datasource;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.result.ListResult;

final class EmptyResultOnErrorFunc implements Func1 {

    private static final EmptyResultOnErrorFunc instance = new EmptyResultOnErrorFunc();

    private EmptyResultOnErrorFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new ListResult());
    }
}
