package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError3.
 */
final class ErrorMapperK implements Func1 {
    private static final ErrorMapperK INSTANCE = new ErrorMapperK();

    private ErrorMapperK() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError3((Throwable) o);
    }
}
