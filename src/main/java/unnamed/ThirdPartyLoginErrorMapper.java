package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapThirdPartyLoginError.
 */
final class ThirdPartyLoginErrorMapper implements Func1 {
    private static final ThirdPartyLoginErrorMapper INSTANCE = new ThirdPartyLoginErrorMapper();

    private ThirdPartyLoginErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapThirdPartyLoginError((Throwable) o);
    }
}
