/*
 * Connects the app to the backend ApiService and the chat SDK client for one live room. Backend
 * calls go through ResultTransformer and then onErrorResumeNext, which substitutes an empty
 * result, null or nothing. Chat-room actions wrap SDK calls in Observable.create plus
 * MessageTransformer. Outgoing chat messages take their room id from the stored liveInfo and their
 * sender attributes from getUserInfoExtra, which reads the stored user. The gift list is posted to
 * the RxBus instead of being returned.
 */
package unnamed;

import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;
import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.Result;
import tv.passby.live.result.live.GiftItemResult;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.result.live.LiveInfoResult;

/**
 * Holds the current user and live info, set through setUser and updateLiveInfo. Most chat and list
 * methods dereference them, so both must be set first. Every call maps failure to a fallback value
 * or an empty stream, so subscribers never see onError.
 */
public class LiveRoomRepository extends BaseRepository implements LiveApi {

    /**
     * Read by fillGiftUser and getUserInfoExtra, so gift and message building throws until setUser
     * has run.
     */
    private User user;
    /**
     * Supplies room_id to sendPraise, sendChatMessage and createSystemMessage, and live_uid to the
     * audience and tuhao lists. Each updateLiveInfo call replaces it whole.
     */
    private LiveInfo liveInfo;

    public LiveRoomRepository(ApiService apiService, RxBus rxBus) {
        super(apiService, rxBus);
    }

    @Override
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void updateLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Override
    public Observable<LiveInfoResult> startLive(SafeParamMap param) {
        // A network or transformer error resumes with an empty LiveInfoResult. A parse error is
        // swallowed inside map, so the result still passes on, with liveInfo left null.
        Observable<LiveInfoResult> startLiveObservable = apiService.createLive(param)
                .map(liveJson -> {
                    LiveInfoResult result = new LiveInfoResult();
                    try {
                        result.liveInfo = JsonParser.parseLiveInfo(liveJson);
                    } catch (JSONException ignored) {
                    }
                    return result;
                }).compose(new ResultTransformer<>());

        return startLiveObservable.onErrorResumeNext(throwable -> Observable.just(new LiveInfoResult()));
    }

    @Override
    public Observable<LiveInfo> getLiveInfo(String id) {
        Observable<LiveInfo> liveDetailObservable = apiService.watchLive(id)
                .compose(new ResultTransformer<>());
        // On error this emits a single null LiveInfo rather than an empty object, so subscribers
        // must null-check the value.
        return liveDetailObservable.onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<LiveInfo> watchLive(SafeParamMap param) {
        Observable<LiveInfo> liveDetailObservable = apiService.watchLive(param)
                .compose(new ResultTransformer<>());
        // Same null fallback as getLiveInfo, but the request is built from a parameter map instead
        // of an id.
        return liveDetailObservable.onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<LiveInfo> getCurrentLive() {
        Observable<LiveInfo> liveObservable = apiService.checkTrain()
                .compose(new ResultTransformer<>());

        // Unlike getLiveInfo, the fallback here is an empty LiveInfo, never null.
        return liveObservable.onErrorResumeNext(throwable -> Observable.just(new LiveInfo()));
    }

    @Override
    public Observable<LiveInfoResult> continueTrain() {
        Observable<LiveInfoResult> liveObservable = apiService.continueTrain()
                .map(liveJsonObject -> {
                    LiveInfoResult liveInfoResult = new LiveInfoResult();
                    try {
                        liveInfoResult.liveInfo = JsonParser.parseLiveInfo(liveJsonObject);

                        // The Result.OK flag is set only when parsing yields a LiveInfo. On a
                        // JSONException, liveInfo stays null and no flag is set.
                        if (liveInfoResult.liveInfo != null)
                            liveInfoResult.liveInfo.flag = Result.OK;
                    } catch (JSONException ignored) {
                    }
                    return liveInfoResult;
                })
                .compose(new ResultTransformer<>());

        return liveObservable.onErrorResumeNext(throwable -> Observable.just(new LiveInfoResult()));
    }

    @Override
    public Observable<LiveEndResult> endLive(String id, boolean isPublisher) {
        // The publisher closes the live, while a viewer only quits it. Both paths share the same
        // transformer and the empty LiveEndResult fallback.
        Observable<LiveEndResult> endLiveOb = isPublisher ?
                apiService.closeLive(id) :
                apiService.quitLive(id);

        Observable<LiveEndResult> errorOb = endLiveOb.compose(
                new ResultTransformer<>()
        );
        return errorOb.onErrorResumeNext(throwable -> Observable.just(new LiveEndResult()));
    }

    @Override
    public Observable<Gift> giveGift(String liveUid, String giftId) {
        // No retry: a lost reply may follow a gift the server has taken, so the fallback empty Gift
        // comes at the first error. That fallback still passes through fillGiftUser.
        return apiService.giftGiving(liveUid, giftId)
                .subscribeOn(Schedulers.io())
                .map(backendGiftJson -> JsonParser.parseGift(backendGiftJson))
                .retryWhen(new RetryWithDelay(0))
                .onErrorResumeNext(throwable -> Observable.just(new Gift()))
                .map(gift -> fillGiftUser(gift))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mutates and returns the same Gift instance. Throws if setUser has not been called.
     */
    Gift fillGiftUser(Gift gift) {
        gift.setUserId(user.getId());
        gift.setUserName(user.getName());
        gift.setUserIcon(user.getIcon());

        return gift;
    }

    @Override
    public void sendMessage(EMMessage message) {
        // Fire-and-forget: no callback is attached, so senders learn nothing about delivery.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public Observable<EMChatRoom> joinChatRoom(String id) {
        // The SDK callback only calls onNext or onError and never onCompleted. A failed join is
        // turned into an error and then resumed as a single null EMChatRoom.
        return Observable.<EMChatRoom>create(subscriber -> {
            EMClient.getInstance()
                    .chatroomManager()
                    .joinChatRoom(id, new EMValueCallBack<EMChatRoom>() {

                        @Override
                        public void onSuccess(EMChatRoom value) {
                            onRoomJoined(value);
                        }

                        void onRoomJoined(EMChatRoom chatRoom) {
                            subscriber.onNext(chatRoom);
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            // The error is logged after it is signalled. Code and message survive
                            // only in this log line, because downstream sees null.
                            subscriber.onError(new RuntimeException(errorMsg));
                            Logger.error("joinChatRoom error code:" + error + " msg:" + errorMsg);
                        }
                    });
        }).compose(new MessageTransformer<>())
                .onErrorResumeNext(Observable.just(null));
    }

    @Override
    public void quitChatRoom(String id) {
        // The create lambda ignores its subscriber and just calls leaveChatRoom on the io
        // scheduler. subscribe() has no handlers and nothing is returned, so the caller cannot
        // tell whether leaving worked.
        Observable.create(subscriber -> EMClient.getInstance()
                .chatroomManager()
                .leaveChatRoom(id))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void loadGiftList() {
        // Retries run first. Only once they are used up does the empty GiftItemResult replace the
        // error, so bus listeners always get exactly one post per call, either the list or the
        // empty result.
        Observable<GiftItemResult> giftItems = apiService.getGiftItems()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .onErrorResumeNext(throwable -> Observable.just(new GiftItemResult()));

        giftItems.subscribe(rxBus::post);
    }

    @Override
    public Observable<EMMessage> sendGiftMessage(String id, Gift gift) {
        return Observable.<EMMessage>create(subscriber -> {
            // A gift with no viewer text sends nothing and emits null instead of completing empty.
            if (TextUtils.isEmpty(gift.getViewer_text())) {
                subscriber.onNext(null);
                return;
            }

            try {
                EMMessage message =
                        EMMessage.createTxtSendMessage(gift.getViewer_text(), id);
                message.setChatType(EMMessage.ChatType.ChatRoom);

                message.setAttribute("extMesIsNoNeedShow", 0);
                message.setAttribute("extMsgType", 3);
                message.setAttribute("extMsgUserInfo",
                        getUserInfoExtra());

                // If gift.json is malformed, the catch below only prints the trace. Nothing is
                // sent and nothing is emitted for this subscription.
                JSONObject giftInfo = new JSONObject(gift.json);
                message.setAttribute("extMsgDetailInfo", giftInfo);

                sendMessage(message);
                subscriber.onNext(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }).compose(new MessageTransformer<>())
                .onErrorResumeNext(Observable.empty());
    }

    @Override
    public Observable<EMMessage> sendPraise(String id, int praise, boolean shouldShow) {
        return Observable.<EMMessage>create(subscriber -> {
            // The room is taken from the stored liveInfo, which must be set before subscribing.
            EMMessage message = EMMessage.createTxtSendMessage("点亮了",
                    liveInfo.getRoom_id());
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setAttribute("extMsgType", 2);
            message.setAttribute("extMsgUserInfo",
                    getUserInfoExtra());

            JSONObject praiseJson = new JSONObject();

            try {
                praiseJson.put("extPraiseInfoPraiseId", praise);
                message.setAttribute("extMsgDetailInfo",
                        praiseJson);
                // The flag is inverted: shouldShow true writes 0 and false writes 1, the same
                // meaning as the 0 set on ordinary chat messages.
                message.setAttribute("extMesIsNoNeedShow",
                        shouldShow ? 0 : 1);

                sendMessage(message);
                subscriber.onNext(message);
            } catch (JSONException e) {
                // The message is not sent on a JSON failure. The null lets the subscriber see that
                // the praise was dropped.
                subscriber.onNext(null);
            }

            Logger.debug("点赞");
        }).compose(new MessageTransformer<>())
                .onErrorResumeNext(Observable.empty());
    }

    @Override
    public Observable<EMMessage> sendChatMessage(String id, String message) {
        //Create message
        return Observable.<EMMessage>create(subscriber -> {
            String text = message;
            int status = 0;
            // Disallowed content is replaced, not rejected. For example, text that
            // isContentAllowed refuses becomes "****" with status 1, so it is only emitted for
            // local display.
            boolean shouldAppend = AppContext.getInstance().isContentAllowed(text);
            if (!shouldAppend) {
                text = "****";
                status = 1;
            }
            EMMessage createdMessage =
                    EMMessage.createTxtSendMessage(text, liveInfo.getRoom_id());

            createdMessage.setChatType(EMMessage.ChatType.ChatRoom);

            createdMessage.setAttribute("extMesIsNoNeedShow", 0);
            // extMsgType values in this class are 0 for sendChatMessage, 1 for createSystemMessage,
            // 2 for sendPraise and 3 for sendGiftMessage.
            createdMessage.setAttribute("extMsgType", 0);
            createdMessage.setAttribute("extMsgUserInfo",
                    getUserInfoExtra());

            // Masked messages are only shown locally, never sent
            if (status == 0) {
                sendMessage(createdMessage);
            }

            subscriber.onNext(createdMessage);
        }).compose(new MessageTransformer<>())
                .onErrorResumeNext(Observable.empty());
    }

    private JSONObject userInfo;

    /**
     * A single JSONObject is created once and reused. Each call overwrites its three keys with the
     * current user's icon, name and id, so every message gets the same instance holding the latest
     * values.
     */
    public JSONObject getUserInfoExtra() {
        if (userInfo == null) {
            userInfo = new JSONObject();
        }

        try {
            userInfo.put("extUserInfoHeadPicSrc", user.getIcon());
            userInfo.put("extUserInfoNickName", user.getName());
            userInfo.put("extUserInfoUid", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    @Override
    public Observable<ListResult<User>> getAudience(String lastId) {
        // lastId is passed straight through for paging. The call dereferences liveInfo, and an
        // error yields an empty ListResult.
        Observable<ListResult<User>> audienceObservable = apiService.getViewerList(liveInfo.getLive_uid(), lastId)
                .compose(new ResultTransformer<>());

        return audienceObservable.onErrorResumeNext(throwable -> Observable.just(new ListResult<User>()));
    }

    @Override
    public Observable<ListResult<User>> getTuhaoList(String lastId) {
        // Same paging and empty-list fallback as getAudience, on the tuhao list endpoint.
        Observable<ListResult<User>> observable = apiService.getTuhaoList(liveInfo.getLive_uid(), lastId)
                .compose(new ResultTransformer<>());

        return observable.onErrorResumeNext(throwable -> Observable.just(new ListResult<User>()));
    }

    @Override
    public void sendSystemMessage(String message) {
        // System messages carry only extMsgType 1, with no user info or display flag attributes.
        // They go to the stored liveInfo room.
        EMMessage systemMessage = createSystemMessage(message);
        sendMessage(systemMessage);
    }

    @Override
    public Observable<LiveInfo> joinReplay(SafeParamMap param) {
        // An error here resumes with an empty LiveInfo, matching getCurrentLive rather than the
        // null fallback of watchLive.
        return apiService.addReplay(param)
                .compose(new ResultTransformer<>())
                .onErrorResumeNext(throwable -> Observable.just(new LiveInfo()));
    }

    @Override
    public Observable<Result> saveChatMessage(String fromUid, String toUid, String text) {
        Observable<Result> reportObservable = apiService.chatMessage(fromUid, toUid, text)
                .compose(new ResultTransformer<>());
        // On error the stream completes with no value, so subscribers waiting on onNext get
        // nothing.
        return reportObservable.onErrorResumeNext(Observable.empty());
    }

    private EMMessage createSystemMessage(String message) {
        // A plain text message reused for system notices. Only extMsgType separates it from chat
        // text.
        EMMessage cmdMessage =
                EMMessage.createTxtSendMessage(message, liveInfo.getRoom_id());
        cmdMessage.setChatType(EMMessage.ChatType.ChatRoom);

        cmdMessage.setAttribute("extMsgType", 1);
        return cmdMessage;
    }
}
