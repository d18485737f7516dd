package unnamed;

import rx.functions.Func1;

import tv.passby.live.result.Result;

/**
 * An Rx map step that passes a Result on unchanged when its flag equals Result.OK and otherwise
 * throws ErrorCodeException with code 200 and the result's message.
 */
public class ResultChecker<T extends Result> implements Func1<T, T> {
    @Override
    public T call(T result) {
        return check(result);
    }

    public T check(T result) {
        if (Result.OK != result.flag) {
            throw new ErrorCodeException(200, result.msg);
        }
        return result;
    }
}
