package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapEditUserInfoError.
 */
final class EditUserInfoErrorMapper implements Func1 {
    private static final EditUserInfoErrorMapper INSTANCE = new EditUserInfoErrorMapper();

    private EditUserInfoErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapEditUserInfoError((Throwable) o);
    }
}
