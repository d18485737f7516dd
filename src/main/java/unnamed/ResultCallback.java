package unnamed;

import rx.Subscriber;

/**
 * A LoginCallback that keeps a string and a subscriber and, on each result, passes both with the
 * success flag and message to UserRepository.handleResult.
 */
final class ResultCallback implements LoginCallback {
    private final String value;
    private final Subscriber subscriber;

    private ResultCallback(String value, Subscriber subscriber) {
        this.value = value;
        this.subscriber = subscriber;
    }

    public static LoginCallback create(String value, Subscriber subscriber) {
        return new ResultCallback(value, subscriber);
    }

    @Override
    public void onResult(boolean success, String message) {
        UserRepository.handleResult(value, subscriber, success, message);
    }
}
