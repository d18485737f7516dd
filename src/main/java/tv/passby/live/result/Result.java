/*
 * Base response envelope: flag is compared with OK (1) or FAILED (0), next to a message and the
 * have_next, last_id and isRefresh fields.
 */
package tv.passby.live.result;

public class Result {

    public static final int OK = 1;
    public static final int FAILED = 0;

    public int flag;
    public String msg;
    public boolean have_next;
    public String last_id;
    public boolean isRefresh;

    public Result() {
    }

    public Result(int flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }
}
