package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapUserInfoError.
 */
final class UserInfoErrorMapper implements Func1 {
    private static final UserInfoErrorMapper INSTANCE = new UserInfoErrorMapper();

    private UserInfoErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapUserInfoError((Throwable) o);
    }
}
