package unnamed;

import com.hyphenate.EMCallBack;
import com.hyphenate.EasemobHelper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;
import tv.passby.live.entity.User;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.result.user.UserResult;

/**
 * UserApi on the server's User and Forbidden endpoints. A login succeeds only once the chat
 * session of the user is open. Failures arrive as a result with flag 0 (the server's message
 * when it sent one), so subscribers never see onError. The user lists of loadFansOrFocus and
 * searchUsers are posted on the RxBus.
 */
public class UserRepository extends BaseRepository implements UserApi {

    public UserRepository(ApiService apiService, RxBus rxBus) {
        super(apiService, rxBus);
    }

    /**
     * WeChat auth code to the WeChat user's JSON (openid, nickname, headimgurl, unionid); null
     * when the code is refused.
     */
    @Override
    public Observable<JSONObject> getWxUserInfo(String code) {
        return apiService.getWxUserInfo(code)
                .flatMap(json -> Observable.create(SubscribeWithString.create(this, json)))
                .map(UserJsonMapper.create(this))
                .compose(new MessageTransformer<>())
                .onErrorReturn(WxUserInfoErrorMapper.create());
    }

    void subscribeWithString(String json, Subscriber subscriber) {
        try {
            subscriber.onNext(new JSONObject(json));
            subscriber.onCompleted();
        } catch (JSONException e) {
            subscriber.onError(e);
        }
    }

    Object mapUserJson(JSONObject json) {
        return json.has("openid") ? json : null;
    }

    @Override
    public Observable<UserResult> getUserById(String uid) {
        return apiService.getUserInfo(uid).compose(new ResultTransformer<>()).onErrorReturn(UserInfoErrorMapper.create());
    }

    /**
     * Phone login with the encoded SMS code.
     */
    @Override
    public Observable<UserResult> loginByPhone(String phone, String code) {
        return apiService.loginByPhone(phone, code).flatMap(UserResultMapper.create(this))
                .compose(new MessageTransformer<>()).onErrorReturn(PhoneLoginErrorMapper.create());
    }

    /**
     * Binds the WeChat account of the JSON (its unionid) to the current user.
     */
    @Override
    public Observable<Result> bindWxUnionid(JSONObject object) {
        return Observable.create(SubscribeWithJson.create(this, object))
                .compose(new MessageTransformer<>()).onErrorReturn(BindWxUnionidErrorMapper.create());
    }

    void subscribeWithJson(JSONObject json, Subscriber subscriber) {
        apiService.bindWxUnionid(json.optString("unionid")).unsafeSubscribe(subscriber);
    }

    /**
     * Sends the SMS code to the mobile number.
     */
    @Override
    public Observable<Result> sendSmsCode(String mobile) {
        return apiService.sendSmsCode(mobile, PasswordEncoder.encode(mobile))
                .compose(new MessageTransformer<>()).onErrorReturn(SmsCodeErrorMapper.create());
    }

    /**
     * Follows the user, or unfollows one already followed.
     */
    @Override
    public Observable<FocusResult> focusUser(User user) {
        return apiService.doFocus(user.getId(), user.is_focus() ? "0" : "1")
                .compose(new MessageTransformer<>()).onErrorReturn(FocusErrorMapper.create());
    }

    /**
     * A page of the user's fans (isFuns) or followed users, posted on the RxBus.
     */
    @Override
    public void loadFansOrFocus(String uid, String lastId, boolean isFuns) {
        (isFuns ? apiService.getFans(uid, lastId) : apiService.getFocus(uid, lastId))
                .compose(new ResultTransformer<>()).onErrorReturn(UserListErrorMapper.create())
                .subscribe(UserListCallback.create(rxBus));
    }

    /**
     * Blacklists ("1") or releases ("0") uid in the room of liveUid.
     */
    @Override
    public Observable<Result> forbidRoomTalk(String uid, String liveUid, String type) {
        return apiService.forbiddenRoomTalk(uid, liveUid, type)
                .compose(new MessageTransformer<>()).onErrorReturn(ForbidRoomTalkErrorMapper.create());
    }

    /**
     * Saves the user's name, avatar and signature (editUserInfo); a null one is left unchanged.
     */
    @Override
    public Observable<UserResult> editUserInfo(String name, String icon, String sign) {
        return apiService.editUserInfo(name, icon, sign)
                .compose(new MessageTransformer<>()).onErrorReturn(EditUserInfoErrorMapper.create());
    }

    /**
     * Third-party login: pfType 1 QQ, 2 Weibo, 3 WeChat.
     */
    @Override
    public Observable<UserResult> loginByThirdParty(String pfId, String unionId, String pfType, String nick, String pic) {
        StringMapper text = StringConverter.create();
        return apiService.loginByThirdParty(pfId, text.map(unionId), pfType, PasswordEncoder.encode(pfId),
                text.map(nick), text.map(pic)).flatMap(UserResultMapper.create(this))
                .compose(new MessageTransformer<>()).onErrorReturn(ThirdPartyLoginErrorMapper.create());
    }

    static String convertString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Opens the chat session of a logged-in user; the result is passed on once it is open.
     */
    Observable mapUserResult(UserResult result) {
        User user = result.user;
        if (result.flag != Result.OK || user == null || !user.isCan_login()) {
            return Observable.just(result);
        }
        return Observable.create(subscriber -> {
            LoginCallback callback = ResultCallback.create(JsonParser.toJson(result), subscriber);
            EasemobHelper.getInstance().login(user.getHx_username(), user.getHx_password(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    callback.onResult(true, null);
                }

                @Override
                public void onError(int code, String error) {
                    callback.onResult(false, error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        });
    }

    static void handleResult(String value, Subscriber subscriber, boolean success, String message) {
        UserResult result = JsonParser.fromJson(value, UserResult.class);
        if (!success) {
            result.flag = Result.FAILED;
            result.msg = message;
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Reports the live of the user.
     */
    @Override
    public Observable<Result> reportUser(String uid) {
        return apiService.report(uid).compose(new MessageTransformer<>()).onErrorReturn(ReportUserErrorMapper.create());
    }

    /**
     * Host verification with the real name, mobile and encoded SMS code.
     */
    @Override
    public Observable<Result> hostAuth(String name, String mobile, String code) {
        return apiService.hostAuth(name, mobile, code)
                .compose(new MessageTransformer<>()).onErrorReturn(HostAuthErrorMapper.create());
    }

    /**
     * Searches users by keyword.
     */
    @Override
    public void searchUsers(String keyword) {
        apiService.searchUser(keyword).compose(new ResultTransformer<>()).onErrorReturn(UserListErrorMapper.create())
                .subscribe(UserListObserver.create(rxBus));
    }

    /**
     * The access key of the current user when uid is that user, else null.
     */
    @Override
    public Observable<String> getAccessKey(String uid) {
        return Observable.create(SubscribeWithKey.create(uid)).onErrorReturn(AccessKeyErrorMapper.create());
    }

    static void subscribeWithKey(String uid, Subscriber subscriber) {
        User user = AppContext.getInstance().getCurrentUser();
        subscriber.onNext(user != null && uid.equals(user.getId()) ? user.getAccesskey() : null);
        subscriber.onCompleted();
    }

    /**
     * A page of the user's blacklist.
     */
    @Override
    public Observable<UserListReuslt> getBlacklist(String uid, String lastId) {
        return apiService.getBlacklist(uid, lastId).compose(new ResultTransformer<>()).onErrorReturn(BlacklistErrorMapper.create());
    }

    private static <T extends Result> T failed(T result, Throwable e) {
        result.flag = Result.FAILED;
        result.msg = e instanceof ErrorCodeException ? e.getMessage() : null;
        return result;
    }

    static Object mapWxUserInfoError(Throwable e) {
        return null;
    }

    static Object mapUserInfoError(Throwable e) {
        return failed(new UserResult(), e);
    }

    static Object mapPhoneLoginError(Throwable e) {
        return failed(new UserResult(), e);
    }

    static Object mapBindWxUnionidError(Throwable e) {
        return failed(new Result(), e);
    }

    static Object mapSmsCodeError(Throwable e) {
        return failed(new Result(), e);
    }

    static Object mapFocusError(Throwable e) {
        return failed(new FocusResult(), e);
    }

    static Object mapForbidRoomTalkError(Throwable e) {
        return failed(new Result(), e);
    }

    static Object mapEditUserInfoError(Throwable e) {
        return failed(new UserResult(), e);
    }

    static Object mapThirdPartyLoginError(Throwable e) {
        return failed(new UserResult(), e);
    }

    static Object mapReportUserError(Throwable e) {
        return failed(new Result(), e);
    }

    static Object mapHostAuthError(Throwable e) {
        return failed(new Result(), e);
    }

    static Object mapAccessKeyError(Throwable e) {
        return null;
    }

    static Object mapBlacklistError(Throwable e) {
        return failed(new UserListReuslt(), e);
    }

    static Object mapUserListError(Throwable e) {
        return failed(new UserListReuslt(), e);
    }
}
