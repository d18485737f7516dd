/*
 * A plain holder for one LiveInfo; unlike most classes here, it does not extend Result.
 */
package tv.passby.live.result.live;

import tv.passby.live.entity.LiveInfo;

public class LiveInfoResult {
    public LiveInfo liveInfo;
}
