package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapHostAuthError.
 */
final class HostAuthErrorMapper implements Func1 {
    private static final HostAuthErrorMapper INSTANCE = new HostAuthErrorMapper();

    private HostAuthErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapHostAuthError((Throwable) o);
    }
}
