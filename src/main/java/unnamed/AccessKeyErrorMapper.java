package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapAccessKeyError.
 */
final class AccessKeyErrorMapper implements Func1 {
    private static final AccessKeyErrorMapper INSTANCE = new AccessKeyErrorMapper();

    private AccessKeyErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapAccessKeyError((Throwable) o);
    }
}
