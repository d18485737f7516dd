/*
 * A Result whose JSON "list" Gson reads into a Set of id strings, so duplicate ids collapse into
 * one.
 */
package tv.passby.live.result.user;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

import tv.passby.live.result.Result;

public class FocusResult extends Result {

    @SerializedName("list")
    public Set<String> focusIds;
}
