package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapError5.
 */
final class ErrorMapperM implements Func1 {
    private static final ErrorMapperM INSTANCE = new ErrorMapperM();

    private ErrorMapperM() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapError5((Throwable) o);
    }
}
