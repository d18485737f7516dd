package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapBindWxUnionidError.
 */
final class BindWxUnionidErrorMapper implements Func1 {
    private static final BindWxUnionidErrorMapper INSTANCE = new BindWxUnionidErrorMapper();

    private BindWxUnionidErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapBindWxUnionidError((Throwable) o);
    }
}
