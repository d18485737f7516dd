/*
 * Retrofit endpoint set that PassbyRepository both implements and wraps. Several actions here,
 * such as createLive, watchLive, closeLive, quitLive and giftGiving, also send a Luid, unlike the
 * same actions in ApiService. Any method added here must also be added to PassbyRepository.
 */
package tv.passby.live.datasource;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.PushInfo;
import tv.passby.live.result.Result;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.result.user.SmsCodeResult;
import tv.passby.live.result.user.UserResult;

public interface PassbyDataSource {

    /**
     * Reads push information from the Test module; the repository passes it through with no
     * scheduling or checks.
     */
    @GET("?m=Test&a=pili")
    Observable<PushInfo> getPushInfo();

    // 主页直播列表
    @GET("?m=Live&a=getList")
    Observable<LiveListResult> getLiveInfoList();

    // 创建直播间
    @GET("?m=Live&a=createLive")
    Observable<String> createLive(@Query("Luid") String Luid, @Query("title") String title);

    // 进入直播间
    @GET("?m=Live&a=addViewer")
    Observable<LiveInfo> watchLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid);

    // 关闭直播间
    @GET("?m=Live&a=closeLive")
    Observable<Result> closeLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid);

    // 退出直播间
    @GET("?m=Live&a=quitLive")
    Observable<Result> quitLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid);

    // 送礼物
    @GET("?m=Live&a=gifts&accesskey=YOUR_ACCESS_KEY")
    Observable<Gift> giftGiving(@Query("live_uid") String live_uid, @Query("Luid") String Luid, @Query("gift_id") String gift_id,@Query("accesskey") String accesskey);


    // 点赞
    @GET("?m=Live&a=praise")
    Observable<Result> praise(@Query("live_uid") String live_uid);


    // 发送验证码
    @GET("?m=User&a=sendSmsCode")
    Observable<SmsCodeResult> sendSmsCode(@Query("mobile") String mobile, @Query("ak") String ak);

    /**
     * Narrower than ApiService's pfLogin: no pf_union_id or pf_head_pic is sent.
     */
    @GET("?m=User&a=pfLogin")
    Observable<UserResult> loginByThirdParty(@Query("pf_id") String pf_id, @Query("pf_type") String pf_type, @Query("ak") String ak, @Query("pf_username")String pf_username);

    /**
     * Same action as ApiService.loginByPhone; the repository forwards it with no retry or
     * scheduling.
     */
    @GET("?m=User&a=loginNew")
    Observable<UserResult> loginByPhone(@Query("mobile") String mobile, @Query("code") String code);


}
