package unnamed;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMMessage;

import rx.Observable;

import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.Result;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.result.live.LiveInfoResult;

/**
 * Live-room operations. Observable methods deliver results asynchronously. The void methods give
 * callers no result or error to observe.
 */
public interface LiveApi {

    Observable<LiveInfoResult> getLiveStatus();

    /**
     * startLive, updateLive and joinLive take a SafeParamMap instead of typed arguments.
     */
    Observable<LiveInfoResult> startLive(SafeParamMap paramMap);

    Observable<LiveEndResult> endLive(String liveId, boolean shareLive);

    Observable<LiveInfo> getLiveInfo(String liveId);

    void removeLive(String liveId);

    Observable<LiveInfo> updateLive(SafeParamMap paramMap);

    Observable<LiveInfo> getCurrentLive();

    void updateLiveInfo(LiveInfo liveInfo);

    Observable<EMMessage> sendMessage2(String liveId, String content);

    /**
     * Paged by pageNum, with isRefresh passed alongside.
     */
    Observable<EMMessage> getHistoryMessages(String chatRoomId, int pageNum, boolean isRefresh);

    void addMessage(EMMessage message);

    Observable<LiveInfo> joinLive(SafeParamMap paramMap);

    Observable<EMChatRoom> getChatRoom(String roomId);

    Observable<Result> submitReport(String liveId, String content, String file);

    void leaveRoom();

    Observable<ListResult<User>> getAudience(String chatRoomId);

    void quitChatRoom(String chatRoomId);

    Observable<ListResult<User>> getAdmins(String chatRoomId);

    Observable<Gift> getGift(String type, String size);

    Observable<EMMessage> sendGift(String liveId, Gift gift);

    void addUser(User user);
}
