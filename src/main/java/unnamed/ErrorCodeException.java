/*
 * Unchecked exception that carries an int code with a message; the message is also handed to the
 * superclass, so getMessage() returns it.
 */
package unnamed;

/**
 * 带错误码和错误信息的异常
 */
public class ErrorCodeException extends RuntimeException {
    public int code;
    public String message;

    public ErrorCodeException(int code, String message) {
        super(message);

        this.code = code;
        this.message = message;
    }
}
