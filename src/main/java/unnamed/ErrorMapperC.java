package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError9.
 */
final class ErrorMapperC implements Func1 {
    private static final ErrorMapperC INSTANCE = new ErrorMapperC();

    private ErrorMapperC() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError9((Throwable) o);
    }
}
