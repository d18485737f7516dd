package unnamed;

public class ExceptionLogger {
    // currently does nothing
    public static void logException(Throwable throwable) {
    }
}
