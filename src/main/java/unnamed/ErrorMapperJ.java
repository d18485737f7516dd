package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError2.
 */
final class ErrorMapperJ implements Func1 {
    private static final ErrorMapperJ INSTANCE = new ErrorMapperJ();

    private ErrorMapperJ() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError2((Throwable) o);
    }
}
