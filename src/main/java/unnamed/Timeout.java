package unnamed;

/**
 * How long a Source or Sink may wait; 0 means no limit.
 */
public class Timeout {
    public long timeoutNanos;
}
