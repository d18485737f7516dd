package unnamed;

import rx.functions.Action1;

import tv.passby.live.RxBus;
import tv.passby.live.result.user.UserListReuslt;

/**
 * An Action1 that casts each value to UserListReuslt and posts it on the given RxBus for that
 * bus's subscribers.
 */
final class UserListObserver implements Action1 {
    private final RxBus bus;

    private UserListObserver(RxBus bus) {
        this.bus = bus;
    }

    public static Action1 create(RxBus bus) {
        return new UserListObserver(bus);
    }

    @Override
    public void call(Object o) {
        bus.post((UserListReuslt) o);
    }
}
