package unnamed;

/**
 * Outcome of opening the chat session; message explains a failure.
 */
public interface LoginCallback {
    void onResult(boolean success, String message);
}
