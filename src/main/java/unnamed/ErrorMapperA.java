package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError7.
 */
final class ErrorMapperA implements Func1 {
    private static final ErrorMapperA INSTANCE = new ErrorMapperA();

    private ErrorMapperA() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError7((Throwable) o);
    }
}
