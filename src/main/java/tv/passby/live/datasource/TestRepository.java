/*
 * Wraps a TestApiSevice so that neither list call ends in an error: results pass through
 * ResultTransformer, and any failure becomes a fresh result object from the matching fallback
 * function.
 */
package tv.passby.live.datasource;

import retrofit2.http.Query;

import rx.Observable;

import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.main.LiveListResult;

import unnamed.ResultTransformer;

public class TestRepository implements TestApiSevice {

    private TestApiSevice apiService;

    public TestRepository(TestApiSevice apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<LiveListResult> getLiveInfoList(@Query("hot") String hot) {
        // RefreshMarkFunc runs before ResultTransformer, so each list from the server is flagged
        // isRefresh; an error anywhere in the chain yields the object from
        // EmptyLiveListOnErrorFunc instead.
        return apiService.getLiveInfoList(hot)
                .map(RefreshMarkFunc.getInstance())
                .compose(new ResultTransformer<>())
                .onErrorResumeNext(EmptyLiveListOnErrorFunc.getInstance());
    }

    @Override
    public Observable<ListResult<LiveInfo>> getTrainList(@Query("last_id") String lastId) {
        // Same shape without the refresh flag; errors turn into a new ListResult from
        // EmptyResultOnErrorFunc.
        return apiService.getTrainList(lastId)
                .compose(new ResultTransformer<>())
                .onErrorResumeNext(EmptyResultOnErrorFunc.getInstance());
    }
}
