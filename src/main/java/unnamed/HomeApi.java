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
 * Home-screen data. The lists page by the id of the last item shown.
 */
public interface HomeApi {

    Observable<String> getCacheSize();

    Observable<ListResult<LiveInfo>> getFocusLives(String lastId);

    Observable<LiveInfo> getFeaturedLive();

    Observable<String> clearCache();

    Observable<VersionInfo> getVersionInfo();

    Observable<NewMsgResult> getNewMessageCount();

    Observable<ListResult<SysMsg>> getSysMessages(String lastId);

    /**
     * hot asks for hot lives only; isRefresh is carried back in the result.
     */
    Observable<LiveListResult> getLiveList(String lastId, int limit, boolean hot, boolean isRefresh);

    Observable<ListResult<LiveInfo>> getTrainLives(String lastId);

    /**
     * Returns nothing, so callers cannot observe completion or failure.
     */
    void refreshBadwords();

    Observable<Result> submitFeedback(String content, String contact);

    Observable<ListResult<LiveInfo>> getCountryOrUserLives(boolean isOfCountry, String id, String lastId);

    Observable<Global> getCountries();
}
