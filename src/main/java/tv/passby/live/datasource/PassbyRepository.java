/*
 * Decorates a remote PassbyDataSource with RxJava 1 operators. Depending on the method, it moves
 * work to the io scheduler, delivers on the Android main thread, checks results with
 * ResultChecker, composes a ResultTransformer or MessageTransformer, retries through
 * RetryWithDelay, or replaces an error with a fallback LiveListResult. getPushInfo, loginByPhone
 * and loginByThirdParty are forwarded untouched.
 */
package tv.passby.live.datasource;

import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.PushInfo;
import tv.passby.live.result.Result;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.result.user.SmsCodeResult;
import tv.passby.live.result.user.UserResult;

import unnamed.MessageTransformer;
import unnamed.ResultChecker;
import unnamed.ResultTransformer;
import unnamed.RetryWithDelay;

/**
 * An implementation of {@link PassbyDataSource} that delegates to another {@link PassbyDataSource}.
 */
public class PassbyRepository implements PassbyDataSource {

    /**
     * Every call goes through this delegate; it is set once in the constructor and is never
     * null-checked.
     */
    private PassbyDataSource remote;

    public PassbyRepository(PassbyDataSource remote) {
        this.remote = remote;
    }

    @Override
    public Observable<PushInfo> getPushInfo() {
        return remote.getPushInfo();
    }

    @Override
    public Observable<LiveListResult> getLiveInfoList() {
        // No retry here: after ResultTransformer, any error is replaced by the fresh
        // LiveListResult from EmptyListOnErrorFunc, so subscribers get a value instead of onError.
        return remote.getLiveInfoList()
                .compose(new ResultTransformer<>())
                .onErrorResumeNext(EmptyListOnErrorFunc.getInstance());
    }

    @Override
    public Observable<String> createLive(String Luid, String title) {
        // Subscribes on io but has no observeOn, so results arrive on an io thread, unlike
        // watchLive.
        return remote.createLive(Luid, title)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay());
    }

    @Override
    public Observable<LiveInfo> watchLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid) {
        // retryWhen comes after observeOn, so each retry resubscribes the whole chain, which again
        // starts on io.
        return remote.watchLive(live_uid, Luid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay());
    }

    @Override
    public Observable<Result> closeLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid) {
        // map runs on the io thread before the switch to the main thread; if ResultChecker throws,
        // that error reaches retryWhen the same way a network failure does.
        return remote.closeLive(live_uid, Luid)
                .subscribeOn(Schedulers.io())
                .map(new ResultChecker<>())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay());
    }

    @Override
    public Observable<Result> quitLive(@Query("live_uid") String live_uid, @Query("Luid") String Luid) {
        return remote.quitLive(live_uid, Luid)
                .subscribeOn(Schedulers.io())
                .map(new ResultChecker<>())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay());
    }

    @Override
    public Observable<Gift> giftGiving(@Query("live_uid") String live_uid, @Query("Luid") String Luid, @Query("gift_id") String gift_id, String accesskey) {
        // Same chain as closeLive, but with no retry: the server may have taken the coins already.
        return remote.giftGiving(live_uid, Luid, gift_id,accesskey)
                .subscribeOn(Schedulers.io())
                .map(new ResultChecker<>())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(0));

    }

    @Override
    public Observable<Result> praise(@Query("live_uid") String live_uid) {
        // Threading is left to MessageTransformer, which is composed before retryWhen, so each
        // retry repeats the transformed chain.
        return remote.praise(live_uid)
                .compose(new MessageTransformer<>())
                .retryWhen(new RetryWithDelay());
    }

    @Override
    public Observable<UserResult> loginByPhone(@Query("mobile") String mobile, @Query("code") String code) {
        // Login calls get no scheduler, check or retry; the caller decides threading and error
        // handling.
        return remote.loginByPhone(mobile, code);
    }

    @Override
    public Observable<UserResult> loginByThirdParty(@Query("pf_id") String pf_id, @Query("pf_type") String pf_type, @Query("ak") String ak, @Query("pf_username") String pf_username) {
        return remote.loginByThirdParty(pf_id, pf_type, ak, pf_username);
    }

    @Override
    public Observable<SmsCodeResult> sendSmsCode(@Query("mobile") String mobile, @Query("ak") String ak) {
        // Same composition as praise, applied to the SmsCodeResult stream.
        return remote.sendSmsCode(mobile, ak)
                .compose(new MessageTransformer<>())
                .retryWhen(new RetryWithDelay());
    }


}
