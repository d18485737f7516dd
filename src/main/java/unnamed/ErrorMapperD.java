package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError10.
 */
final class ErrorMapperD implements Func1 {
    private static final ErrorMapperD INSTANCE = new ErrorMapperD();

    private ErrorMapperD() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError10((Throwable) o);
    }
}
