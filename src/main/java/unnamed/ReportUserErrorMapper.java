package unnamed;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every caller. It delegates to mapReportUserError.
 */
final class ReportUserErrorMapper implements Func1 {
    private static final ReportUserErrorMapper INSTANCE = new ReportUserErrorMapper();

    private ReportUserErrorMapper() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserRepository.mapReportUserError((Throwable) o);
    }
}
