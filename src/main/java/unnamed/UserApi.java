package unnamed;

import org.json.JSONObject;

import rx.Observable;

import tv.passby.live.entity.User;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.result.user.UserResult;

/**
 * Account and profile calls. getUserDetail and updateUserInfo use raw JSONObject instead of typed
 * results.
 */
public interface UserApi {

    Observable<JSONObject> getUserDetail(String token);

    Observable<UserResult> getUserById(String uid);

    Observable<UserResult> getUserInfo(String token, String uid);

    Observable<Result> updateUserInfo(JSONObject object);

    Observable<Result> followUser(String followId);

    Observable<FocusResult> focusUser(User user);

    /**
     * setBlocked and logout return void, so callers cannot observe their outcome.
     */
    void setBlocked(String token, String userId, boolean blocked);

    Observable<Result> changePassword(String oldPwd, String newPwd, String token);

    Observable<UserResult> login2(String phone, String passwd, String deviceType);

    Observable<UserResult> register(String phone, String passwd, String code, String nickname, String localCode);

    Observable<Result> sendVerifyCode(String phone);

    Observable<Result> bindPhone(String phone, String code, String uid);

    void logout(String from);

    Observable<String> getToken(String uid);

    Observable<UserListReuslt> getFollowers(String uid, String token);
}
