package unnamed;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 * A Func1 that casts each value to JSONObject and returns the repository's mapUserJson result; any
 * other input type throws ClassCastException.
 */
final class UserJsonMapper implements Func1 {
    private final UserRepository repository;

    private UserJsonMapper(UserRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(UserRepository repository) {
        return new UserJsonMapper(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.mapUserJson((JSONObject) o);
    }
}
