package unnamed;

import rx.functions.Func1;

/**
 * The Func1 used by countdown: it maps an elapsed tick count to the stored total minus that count,
 * e.g. total 5, tick 2 gives 3.
 */
final class SubtractMapper implements Func1 {
    private final int value;

    private SubtractMapper(int value) {
        this.value = value;
    }

    public static Func1 create(int value) {
        return new SubtractMapper(value);
    }

    @Override
    public Object call(Object o) {
        return CountDownTimer.remaining(value, (Long) o);
    }
}
