/*
 * HomeApi built on ApiService calls plus handling of the app's cache directories. Each server call
 * goes through ResultTransformer or MessageTransformer, and most end in onErrorReturn, which
 * replaces a failure with a newly constructed result of the expected type. The cache size and
 * cache clearing both go through cacheDirs and the recursive size and delete helpers.
 * refreshBadwords subscribes itself, so it returns nothing and stores the list on AppContext.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;
import tv.passby.live.entity.Global;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.SysMsg;
import tv.passby.live.result.ListResult;
import tv.passby.live.result.Result;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.result.main.NewMsgResult;
import tv.passby.live.result.main.VersionInfo;

/**
 * HomeApi on the server's Live and Index endpoints, plus the app's cache. Failures arrive as an
 * empty result, so subscribers never see onError.
 */
public class VideoRepository extends BaseRepository implements HomeApi {

    public VideoRepository(ApiService apiService, RxBus rxBus) {
        super(apiService, rxBus);
    }

    /**
     * The size of the app's caches as text, e.g. "1.25 MB".
     */
    @Override
    public Observable<String> getCacheSize() {
        // fromCallable defers the directory walk until subscription, so building the Observable
        // does no disk work.
        return Observable.fromCallable(this::cacheSizeText).compose(new MessageTransformer<>());
    }

    /**
     * Empties the app's caches and gives their new size as text.
     */
    @Override
    public Observable<String> clearCache() {
        // The contents are deleted before the size is measured again, so the text shows whatever
        // could not be removed. The false flag keeps each cache directory itself in place.
        return Observable.fromCallable(() -> {
            for (File dir : cacheDirs()) {
                delete(dir, false);
            }
            return cacheSizeText();
        }).compose(new MessageTransformer<>());
    }

    private File[] cacheDirs() {
        Context context = AppContext.getInstance();
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; then only the
        // internal cache is counted or cleared.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private String cacheSizeText() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += size(dir);
        }
        return Formatter.formatFileSize(AppContext.getInstance(), size);
    }

    private static long size(File file) {
        // listFiles returns null for anything that is not a listable directory, which ends the
        // recursion with that file's own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        // A directory holding files of 100 and 200 bytes and a subdirectory with a 50-byte file
        // sums to 350; the directories themselves add nothing.
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, with self true, because File.delete fails on a directory that
                // is not empty.
                delete(child, true);
            }
        }
        if (self) {
            // The result of delete is ignored, so a file that cannot be removed stays behind and
            // is counted in the next size.
            file.delete();
        }
    }

    @Override
    public Observable<ListResult<LiveInfo>> getFocusLives(String lastId) {
        return apiService.getAttentionLiveList(lastId).compose(new ResultTransformer<>())
                .onErrorReturn(e -> new ListResult<LiveInfo>());
    }

    /**
     * The first hot live, or null when there is none.
     */
    @Override
    public Observable<LiveInfo> getFeaturedLive() {
        // Asks for one hot live from the start ("0") as a refresh and takes the first entry. An
        // empty list, a null list or the empty failure result map to null.
        return getLiveList("0", 1, true, true)
                .map(result -> result.list == null || result.list.isEmpty() ? null : result.list.get(0));
    }

    @Override
    public Observable<VersionInfo> getVersionInfo() {
        return apiService.getVersionInfo().compose(new ResultTransformer<>())
                .onErrorReturn(e -> new VersionInfo());
    }

    @Override
    public Observable<NewMsgResult> getNewMessageCount() {
        return apiService.hasNewMsg().compose(new ResultTransformer<>())
                .onErrorReturn(e -> new NewMsgResult());
    }

    @Override
    public Observable<ListResult<SysMsg>> getSysMessages(String lastId) {
        return apiService.getSysmsg(lastId).compose(new ResultTransformer<>())
                .onErrorReturn(e -> new ListResult<SysMsg>());
    }

    /**
     * A page of hot (hot) or all lives after lastId; the result carries isRefresh back.
     */
    @Override
    public Observable<LiveListResult> getLiveList(String lastId, int limit, boolean hot, boolean isRefresh) {
        // Because map runs after onErrorReturn, the empty failure result also carries isRefresh.
        return apiService.getLiveInfoList(hot ? "1" : "0", lastId, limit).compose(new ResultTransformer<>())
                .onErrorReturn(e -> new LiveListResult())
                .map(result -> {
                    ((Result) result).isRefresh = isRefresh;
                    return result;
                });
    }

    /**
     * The training lives (courses).
     */
    @Override
    public Observable<ListResult<LiveInfo>> getTrainLives(String lastId) {
        return apiService.getTrainList(lastId).compose(new ResultTransformer<>())
                .onErrorReturn(e -> new ListResult<LiveInfo>());
    }

    /**
     * Loads the bad-word lists for the chat.
     */
    @Override
    public void refreshBadwords() {
        // The load runs on the io scheduler, and retryWhen hands each error to RetryWithDelay,
        // which decides whether to subscribe again. An error it lets through goes to
        // ExceptionLogger.
        apiService.getBadwords().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay())
                .subscribe(AppContext.getInstance()::setBadwords, ExceptionLogger::logException);
    }

    @Override
    public Observable<Result> submitFeedback(String content, String contact) {
        return apiService.feedBack(content, contact).compose(new MessageTransformer<>())
                .onErrorReturn(e -> new Result());
    }

    /**
     * The lives of a country (isOfCountry, id is its code) or of a user (id is the uid).
     */
    @Override
    public Observable<ListResult<LiveInfo>> getCountryOrUserLives(boolean isOfCountry, String id, String lastId) {
        // isOfCountry only picks the endpoint; both share the same transformer and the empty-list
        // fallback.
        return (isOfCountry ? apiService.getLiveListOfCountry(id, lastId) : apiService.getLiveListOfUser(id, lastId))
                .compose(new ResultTransformer<>()).onErrorReturn(e -> new ListResult<LiveInfo>());
    }

    @Override
    public Observable<Global> getCountries() {
        return apiService.getCountries().compose(new ResultTransformer<>()).onErrorReturn(e -> new Global());
    }
}
