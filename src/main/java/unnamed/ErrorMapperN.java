package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError6.
 */
final class ErrorMapperN implements Func1 {
    private static final ErrorMapperN INSTANCE = new ErrorMapperN();

    private ErrorMapperN() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError6((Throwable) o);
    }
}
