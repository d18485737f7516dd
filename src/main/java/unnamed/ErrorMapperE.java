package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError11.
 */
final class ErrorMapperE implements Func1 {
    private static final ErrorMapperE INSTANCE = new ErrorMapperE();

    private ErrorMapperE() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError11((Throwable) o);
    }
}
