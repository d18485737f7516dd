/*
 * A Result holding two User fields, info and user, plus a raw json string; its constructors
 * forward to Result's.
 */
package tv.passby.live.result.user;

import tv.passby.live.entity.User;
import tv.passby.live.result.Result;

public class UserResult extends Result {

    public User info;

    public String json;

    public User user;

    public UserResult() {
        super();
    }

    public UserResult(int flag, String msg) {
        super(flag, msg);
    }
}
