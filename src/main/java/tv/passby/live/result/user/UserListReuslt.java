/*
 * A Result carrying an ArrayList of User entries plus an integer count.
 */
package tv.passby.live.result.user;

import java.util.ArrayList;

import tv.passby.live.entity.User;
import tv.passby.live.result.Result;

public class UserListReuslt extends Result {
    public ArrayList<User> list;
    public int count;
}
