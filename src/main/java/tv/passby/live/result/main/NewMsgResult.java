/*
 * A Result envelope that adds one boolean, have_new_msg, to the inherited flag and message.
 */
package tv.passby.live.result.main;

import tv.passby.live.result.Result;

public class NewMsgResult extends Result {
    public boolean have_new_msg;
}
