package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapBlacklistError.
 */
final class BlacklistErrorMapper implements Func1 {
    private static final BlacklistErrorMapper INSTANCE = new BlacklistErrorMapper();

    private BlacklistErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapBlacklistError((Throwable) o);
    }
}
