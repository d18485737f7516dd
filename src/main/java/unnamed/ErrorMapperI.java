package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError14.
 */
final class ErrorMapperI implements Func1 {
    private static final ErrorMapperI INSTANCE = new ErrorMapperI();

    private ErrorMapperI() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError14((Throwable) o);
    }
}
