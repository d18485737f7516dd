package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError1.
 */
final class ErrorMapperG implements Func1 {
    private static final ErrorMapperG INSTANCE = new ErrorMapperG();

    private ErrorMapperG() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError1((Throwable) o);
    }
}
