package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapSmsCodeError.
 */
final class SmsCodeErrorMapper implements Func1 {
    private static final SmsCodeErrorMapper INSTANCE = new SmsCodeErrorMapper();

    private SmsCodeErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapSmsCodeError((Throwable) o);
    }
}
