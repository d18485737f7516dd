/*
 * A Result subclass with no fields of its own; both constructors just forward to Result's matching
 * constructors.
 */
package tv.passby.live.result.user;

import tv.passby.live.result.Result;

public class SmsCodeResult extends Result {

    public SmsCodeResult() {
        super();
    }

    public SmsCodeResult(int flag, String msg) {
        super(flag, msg);
    }
}
