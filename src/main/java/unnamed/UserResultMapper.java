package unnamed;

import rx.functions.Func1;

import tv.passby.live.result.user.UserResult;

/**
 * A Func1 that casts each value to UserResult and returns the repository's mapUserResult result;
 * any other input type throws ClassCastException.
 */
final class UserResultMapper implements Func1 {
    private final UserRepository repository;

    private UserResultMapper(UserRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(UserRepository repository) {
        return new UserResultMapper(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.mapUserResult((UserResult) o);
    }
}
