package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError13.
 */
final class ErrorMapperH implements Func1 {
    private static final ErrorMapperH INSTANCE = new ErrorMapperH();

    private ErrorMapperH() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError13((Throwable) o);
    }
}
