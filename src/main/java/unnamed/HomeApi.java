package unnamed;

import rx.Observable;

import tv.passby.live.entity.Global;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.Result;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.result.main.NewMsgResult;
import tv.passby.live.result.main.VersionInfo;

/**
 * Home-screen data. Several calls take a token, and getLiveList pages by page number.
 */
public interface HomeApi {

    Observable<String> getSplashImage();

    Observable<ListResult<LiveInfo>> getRecommendLives(String token);

    Observable<LiveInfo> getFeaturedLive();

    Observable<String> getNotice();

    Observable<VersionInfo> getVersionInfo();

    Observable<NewMsgResult> getNewMessageCount();

    Observable<ListResult<SysMsg>> getSysMessages(String lastId);

    /**
     * transformed and isRefresh are flags passed along with the page.
     */
    Observable<LiveListResult> getLiveList(String token, int page, boolean transformed, boolean isRefresh);

    Observable<ListResult<LiveInfo>> getFollowingLives(String token);

    /**
     * Returns nothing, so callers cannot observe completion or failure.
     */
    void clearCache();

    Observable<Result> submitFeedback(String content, String attachment);

    Observable<ListResult<LiveInfo>> searchLives(boolean mine, String source, String keyword);

    Observable<Global> getGlobalConfig();
}
