package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapPhoneLoginError.
 */
final class PhoneLoginErrorMapper implements Func1 {
    private static final PhoneLoginErrorMapper INSTANCE = new PhoneLoginErrorMapper();

    private PhoneLoginErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapPhoneLoginError((Throwable) o);
    }
}
