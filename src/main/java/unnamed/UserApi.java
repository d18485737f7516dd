/*
 * Declares the user and account operations: phone and third-party login, SMS codes, WeChat
 * binding, profile lookup and editing, following, forbidRoomTalk, reporting, host authentication,
 * access keys and blacklist pages. Every method returns an Observable for the caller to subscribe
 * to, except loadFansOrFocus and searchUsers.
 */
package unnamed;

import org.json.JSONObject;

import rx.Observable;

import tv.passby.live.entity.User;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.result.user.UserResult;

/**
 * Account and profile calls. getWxUserInfo and bindWxUnionid use raw JSONObject instead of typed
 * results.
 */
public interface UserApi {

    Observable<JSONObject> getWxUserInfo(String code);

    Observable<UserResult> getUserById(String uid);

    /**
     * loginByPhone and loginByThirdParty both emit a UserResult, as do getUserById and
     * editUserInfo.
     */
    Observable<UserResult> loginByPhone(String phone, String code);

    Observable<Result> bindWxUnionid(JSONObject wxUser);

    Observable<Result> sendSmsCode(String mobile);

    Observable<FocusResult> focusUser(User user);

    /**
     * loadFansOrFocus and searchUsers return void: they post their user lists on the RxBus.
     */
    void loadFansOrFocus(String uid, String lastId, boolean isFuns);

    Observable<Result> forbidRoomTalk(String uid, String liveUid, String type);

    Observable<UserResult> editUserInfo(String name, String icon, String sign);

    Observable<UserResult> loginByThirdParty(String pfId, String unionId, String pfType, String nick, String pic);

    Observable<Result> reportUser(String uid);

    Observable<Result> hostAuth(String name, String mobile, String code);

    void searchUsers(String keyword);

    Observable<String> getAccessKey(String uid);

    /**
     * Paged by lastId, like loadFansOrFocus.
     */
    Observable<UserListReuslt> getBlacklist(String uid, String lastId);
}
