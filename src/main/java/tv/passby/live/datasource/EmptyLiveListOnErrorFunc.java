/*
 * Singleton fallback for onErrorResumeNext that ignores the throwable and returns an Observable
 * emitting one new LiveListResult; TestRepository uses it.
 */
package tv.passby.live.datasource;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.result.main.LiveListResult;

final class EmptyLiveListOnErrorFunc implements Func1 {

    private static final EmptyLiveListOnErrorFunc instance = new EmptyLiveListOnErrorFunc();

    private EmptyLiveListOnErrorFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new LiveListResult());
    }
}
