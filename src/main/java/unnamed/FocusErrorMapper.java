package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapFocusError.
 */
final class FocusErrorMapper implements Func1 {
    private static final FocusErrorMapper INSTANCE = new FocusErrorMapper();

    private FocusErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapFocusError((Throwable) o);
    }
}
