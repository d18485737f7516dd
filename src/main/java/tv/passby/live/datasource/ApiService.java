/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to a query string on the base
 * URL that is told apart by its m and a values, with any fixed limit written into the path and the
 * remaining arguments added as query parameters. Every call returns an RxJava 1 Observable, so no
 * request is sent until it is subscribed. The list endpoints take a last_id to page from.
 */
package tv.passby.live.datasource;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import tv.passby.live.entity.Global;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.RechargeOrder;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.entity.User;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.Result;
import tv.passby.live.result.account.RechargeInfoResult;
import tv.passby.live.result.live.GiftItemResult;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.result.main.BadwordsResult;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.result.main.NewMsgResult;
import tv.passby.live.result.main.VersionInfo;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.result.user.UserResult;

import unnamed.SafeParamMap;

/**
 * Methods that share an m and a pair, such as the two watchLive and the two createLive overloads,
 * hit the same action; the SafeParamMap variants send whatever keys the map holds instead of named
 * parameters.
 */
public interface ApiService {

    /*主页相关*/
    // 主页LiveInfo列表
    @GET("?m=Live&a=getList")
    Observable<LiveListResult> getLiveInfoList(@Query("hot") String hot, @Query("last_id") String lastId,@Query("limit") int limit);

    // 今天放送的LiveInfo列表
    @GET("?m=Live&a=getTrain&limit=20")
    Observable<ListResult<LiveInfo>> getTrainList(@Query("last_id") String lastId);

    // 获取系统消息
    @GET("?m=Index&a=getSysmsg&limit=20")
    Observable<ListResult<SysMsg>> getSysmsg(@Query("last_id") String lastId);

    //获得是否有系统消息
    @GET("?m=Index&a=haveNewSysmsg")
    Observable<NewMsgResult> hasNewMsg();

    // 查看关注的主播的放送列表
    @GET("?m=Live&a=focusList&limit=30")
    Observable<ListResult<LiveInfo>> getAttentionLiveList(@Query("last_id") String lastId);

    // 获取国家列表
    @GET("?m=Live&a=getCountry")
    Observable<Global> getCountries();

    // 查看我的金币
    @GET("?m=User&a=getMoney")
    Observable<RechargeInfoResult> getMoney();

    // 根据选择的国家获取该国家的主播列表
    @GET("?m=Live&a=getCountryList")
    Observable<ListResult<LiveInfo>> getLiveListOfCountry(@Query("country")String country,@Query("last_id")String lastId);

    // 获取该主播的直播列表
    @GET("?m=Live&a=getUserList")
    Observable<ListResult<LiveInfo>> getLiveListOfUser(@Query("uid")String uid,@Query("last_id")String lastId);

    // 搜索用户
    @GET("?m=User&a=search")
    Observable<UserListReuslt> searchUser(@Query("word") String word);

    /*登录模块*/
    // 发送验证码
    @GET("?m=User&a=sendSmsCode")
    Observable<Result> sendSmsCode(@Query("mobile") String mobile, @Query("ak") String ak);

    // 第三方登录
    @GET("?m=User&a=pfLogin")
    Observable<UserResult> loginByThirdParty(@Query("pf_id") String pf_id, @Query("pf_union_id") String pf_union_id, @Query("pf_type") String pf_type, @Query("ak") String ak, @Query("pf_username")String pf_username,@Query("pf_head_pic")String pf_head_pic);

    // 微信授权码换取微信用户信息(openid, nickname, headimgurl, unionid)
    @GET("?m=User&a=wxUserInfo")
    Observable<String> getWxUserInfo(@Query("code") String code);

    // 短信登录
    @GET("?m=User&a=loginNew")
    Observable<UserResult> loginByPhone(@Query("mobile") String mobile, @Query("code") String code);

    /*主页详情*/
    // 获取更多礼物列表
    @GET("?m=Live&a=giftList")
    Observable<GiftItemResult> getGiftItems();

    // 获取主播的观众列表
    @GET("?m=Live&a=watchUser&limit=20")
    Observable<ListResult<User>> getViewerList(@Query("live_uid") String live_uid, @Query("last_id") String last_id);

    // 直播间的土豪排行列表
    @GET("?m=Live&a=incomeList&limit=20")
    Observable<ListResult<User>> getTuhaoList(@Query("uid") String liveId, @Query("last_id") String lastId);

    /**
     * Sends no parameters beyond m and a; the reply is parsed as a single LiveInfo.
     */
    @GET("?m=Live&a=checkTrain")
    Observable<LiveInfo> checkTrain();

    /**
     * The result type is String, as for createLive, giftGiving, getWxUserInfo and liveStatus, not
     * a result class.
     */
    @GET("?m=Live&a=continueTrain")
    Observable<String> continueTrain();

    // 观众进入直播间
    @GET("?m=Live&a=addViewer")
    Observable<LiveInfo> watchLive(@Query("live_uid") String liveId);

    // 观众进入直播间
    @GET("?m=Live&a=addViewer")
    Observable<LiveInfo> watchLive(@QueryMap SafeParamMap map);

    // 观众退出直播间
    @GET("?m=Live&a=quitLive")
    Observable<LiveEndResult> quitLive(@Query("live_uid") String liveId);

    // 关闭直播间
    @GET("?m=Live&a=closeLive")
    Observable<LiveEndResult> closeLive(@Query("live_uid") String liveId);

    /**
     * Takes no arguments and answers with a BadwordsResult.
     */
    @GET("?m=Index&a=badwords")
    Observable<BadwordsResult> getBadwords();

    // 创建直播间
    @GET("?m=Live&a=createLive")
    Observable<String> createLive(@Query("title") String title, @Query("location") String location);

    // 主播认证
    @GET("?m=User&a=authUser")
    Observable<Result> hostAuth(@Query("name") String name, @Query("mobile") String mobile, @Query("code") String code);

    // 主页点赞
    @GET("?m=Live&a=praise")
    Observable<Result> praise(@Query("live_uid") String liveId);

    // 获取个人中心的充值列表
    @GET("?m=Charge&a=getList")
    Observable<RechargeInfoResult> getRechargeInfo();

    // 聊天信息
    @GET("?m=Live&a=chatMessage")
    Observable<Result> chatMessage(@Query("hx_from") String hx_from, @Query("hx_to") String hx_to, @Query("msg") String msg);

    // 送礼物
    @GET("?m=Live&a=gifts")
    Observable<String> giftGiving(@Query("live_uid") String liveId, @Query("gift_id") String gift_id);

    @POST("?m=Index&a=feedback")
    Observable<Result> feedBack(@Query("cont") String cont, @Query("contact") String contact);

    // 用户升级
    @GET("?m=Index&a=updateVersion")
    Observable<VersionInfo> getVersionInfo();

    // 获取用户信息
    @GET("?m=User&a=hommePage")
    Observable<UserResult> getUserInfo(@Query("uid") String uid);

    // 编辑用户信息
    @GET("?m=User&a=editUserInfo")
    Observable<UserResult> editUserInfo(@Query("username") String username, @Query("head_pic") String head_pic, @Query("signature") String signature);

    /**
     * type is a free String; this interface fixes no set of values for it.
     */
    @GET("?m=Forbidden&a=forbiddenRoomTalk")
    Observable<Result> forbiddenRoomTalk(@Query("uid") String uid, @Query("live_uid") String liveId,@Query("type") String type);

    /**
     * content, object_type and type are fixed in the path, so every report sends the same values
     * and only object_id varies; the argument named live_uid fills object_id.
     */
    @GET("?m=Index&a=report&content=1&object_type=1&type=举报一下")
    Observable<Result> report(@Query("object_id")String live_uid);

    /**
     * Pages of 30, fixed in the path, the same size as getFans.
     */
    @GET("?m=User&a=myFocus&limit=30")
    Observable<UserListReuslt> getFocus(@Query("uid") String uid, @Query("last_id") String lastId);

    @GET("?m=User&a=myFans&limit=30")
    Observable<UserListReuslt> getFans(@Query("uid") String uid, @Query("last_id") String lastId);

    /**
     * The blacklist pages by 10, not 30 as for focus and fans.
     */
    @GET("?m=Forbidden&a=blackList&limit=10")
    Observable<UserListReuslt> getBlacklist(@Query("uid") String uid, @Query("last_id") String lastId);

    /**
     * type selects the focus action and is sent as given; the reply is a FocusResult rather than a
     * plain Result.
     */
    @GET("?m=User&a=doFocus")
    Observable<FocusResult> doFocus(@Query("uid") String uid, @Query("type") String type);

    /**
     * Overload of createLive above that sends the map's entries as query parameters instead of
     * title and location.
     */
    @GET("?m=Live&a=createLive")
    Observable<String> createLive(@QueryMap SafeParamMap map);

    /**
     * Takes all its parameters from a SafeParamMap and answers with a LiveInfo.
     */
    @GET("?m=Live&a=addreplay")
    Observable<LiveInfo> addReplay(@QueryMap SafeParamMap map);

    /**
     * Sends only the unionid; no parameter here names the account it binds to.
     */
    @GET("?m=User&a=bindUnionid")
    Observable<Result> bindWxUnionid(@Query("unionid") String unionid);

    /**
     * goods is the sole input; the reply is parsed as a RechargeOrder.
     */
    @GET("?m=Charge&a=createOrder")
    Observable<RechargeOrder> createOrder(@Query("goods") String goods);

    // 获取直播流间的地址
    @GET("?m=Live&a=getVideo")
    Observable<LiveInfo> getVideo(@Query("url") String url);

    // 直播间状态
    @GET("?m=Live&a=liveStatus")
    Observable<String> liveStatus();
}
