package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapUserListError.
 */
final class UserListErrorMapper implements Func1 {
    private static final UserListErrorMapper INSTANCE = new UserListErrorMapper();

    private UserListErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapUserListError((Throwable) o);
    }
}
