/*
 * Declares the live-room operations: starting, watching, replaying and ending a live, joining and
 * quitting a chat room, chat, praise and gift messages, and paged audience lists. Most calls
 * return an Observable the caller subscribes to. sendSystemMessage, updateLiveInfo, sendMessage,
 * loadGiftList, quitChatRoom and setUser return void and give the caller no result.
 */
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

public interface LiveApi {

    Observable<LiveInfoResult> continueTrain();

    /**
     * startLive, watchLive and joinReplay take a SafeParamMap instead of typed arguments.
     */
    Observable<LiveInfoResult> startLive(SafeParamMap paramMap);

    Observable<LiveEndResult> endLive(String liveId, boolean isHost);

    Observable<LiveInfo> getLiveInfo(String liveUid);

    void sendSystemMessage(String text);

    Observable<LiveInfo> watchLive(SafeParamMap paramMap);

    Observable<LiveInfo> getCurrentLive();

    void updateLiveInfo(LiveInfo liveInfo);

    /**
     * sendChatMessage, sendPraise and sendGiftMessage each emit an EMMessage for the given roomId,
     * while sendMessage takes a ready EMMessage and returns nothing.
     */
    Observable<EMMessage> sendChatMessage(String roomId, String text);

    /**
     * Sends the heart praiseId; shouldShow false asks the room not to show it.
     */
    Observable<EMMessage> sendPraise(String roomId, int praiseId, boolean shouldShow);

    void sendMessage(EMMessage message);

    Observable<LiveInfo> joinReplay(SafeParamMap paramMap);

    Observable<EMChatRoom> joinChatRoom(String roomId);

    Observable<Result> saveChatMessage(String fromUid, String toUid, String text);

    void loadGiftList();

    Observable<ListResult<User>> getAudience(String lastId);

    void quitChatRoom(String chatRoomId);

    Observable<ListResult<User>> getTuhaoList(String lastId);

    Observable<Gift> giveGift(String liveUid, String giftId);

    Observable<EMMessage> sendGiftMessage(String roomId, Gift gift);

    void setUser(User user);
}
