/*
 * Holds a single code string given to the constructor; it does not extend Result.
 */
package tv.passby.live.result.user;

public class WxCodeResult {
    public String code;

    public WxCodeResult(String code) {
        this.code = code;
    }
}
