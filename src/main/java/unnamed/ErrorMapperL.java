package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError4.
 */
final class ErrorMapperL implements Func1 {
    private static final ErrorMapperL INSTANCE = new ErrorMapperL();

    private ErrorMapperL() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError4((Throwable) o);
    }
}
