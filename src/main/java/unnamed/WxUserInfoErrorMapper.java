package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapWxUserInfoError.
 */
final class WxUserInfoErrorMapper implements Func1 {
    private static final WxUserInfoErrorMapper INSTANCE = new WxUserInfoErrorMapper();

    private WxUserInfoErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapWxUserInfoError((Throwable) o);
    }
}
