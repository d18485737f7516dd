/*
 * A Result with a list of LiveInfo entries and a list of Banner entries; Gson fills banners from
 * the JSON key "scoll", spelled exactly that way.
 */
package tv.passby.live.result.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.passby.live.entity.Banner;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.Result;

public class LiveListResult extends Result {

    public List<LiveInfo> list;

    @SerializedName("scoll")
    public List<Banner> banners;
}
