package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapForbidRoomTalkError.
 */
final class ForbidRoomTalkErrorMapper implements Func1 {
    private static final ForbidRoomTalkErrorMapper INSTANCE = new ForbidRoomTalkErrorMapper();

    private ForbidRoomTalkErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapForbidRoomTalkError((Throwable) o);
    }
}
