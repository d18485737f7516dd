package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError12.
 */
final class ErrorMapperF implements Func1 {
    private static final ErrorMapperF INSTANCE = new ErrorMapperF();

    private ErrorMapperF() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError12((Throwable) o);
    }
}
