/*
 * A Serializable Result with an isHost flag and, as strings, the live and host ids, host name,
 * received money, country and viewer number.
 */
package tv.passby.live.result.live;

import java.io.Serializable;

import tv.passby.live.result.Result;

public class LiveEndResult extends Result implements Serializable {

    public boolean isHost;

    public String liveId;
    public String liveUid;
    public String hostName;

    public String receive_money;
    public String country;

    public String has_viewer_num;
}
