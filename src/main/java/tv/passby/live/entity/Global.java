/*
 * A Result carrying letter-grouped countries plus a list of live entries.
 */
package tv.passby.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.passby.live.result.Result;

public class Global extends Result{
    public List<CountrySet> list;
    /**
     * Gson reads this list from the "lives" key, not from the field name.
     */
    @SerializedName("lives")
    public List<LiveInfo> hotLive;
}
