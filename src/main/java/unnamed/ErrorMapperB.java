package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError8.
 */
final class ErrorMapperB implements Func1 {
    private static final ErrorMapperB INSTANCE = new ErrorMapperB();

    private ErrorMapperB() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError8((Throwable) o);
    }
}
