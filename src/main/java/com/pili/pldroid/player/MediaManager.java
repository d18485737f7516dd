/*
 * Keeps one shared PLMediaPlayer for a live stream URL and manages its lifetime for every caller.
 * prepare() either reuses the player when the URL matches or releases it and builds a new one with
 * fixed AVOptions and this class's listeners. The error listener re-prepares the same URL up to a
 * retry limit, and the info listener forwards buffering and rendering-start events to the
 * registered PlayerListener. The current URL, the player and the prepared, loading and retry
 * fields are shared across calls. init() must be called with a Context before the first prepare of
 * a new URL, because the wake mode uses it.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.io.IOException;

import unnamed.Logger;

public class MediaManager {
    /**
     * Created on the first getInstance() call and never cleared by this class.
     */
    private static MediaManager sInstance;
    private Context mContext;
    /**
     * Starts empty, so together with the null player check the first prepare() always builds a new
     * player.
     */
    private String mCurrLiveUrl = "";
    private static final String TAG = "MediaManager";
    private PLMediaPlayer mMediaPlayer;
    /**
     * Set true only by mDefaultOnPreparedListener and cleared whenever a new player is built;
     * prepare() uses it to replay the prepared callback for the same URL.
     */
    private boolean mIsPrepared;
    /**
     * Set when a new player starts async preparation and cleared only when retries run out.
     */
    private boolean mIsLoading;
    /**
     * Used when prepare() gets no prepared listener: it mutes before starting, so the stream plays
     * silently until mute(false) is called.
     */
    private PLMediaPlayer.OnPreparedListener mDefaultOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp) {
            Logger.info(TAG, "On Prepared !");
            mIsPrepared = true;
            mute(true);
            mp.start();
        }
    };
    /**
     * Reset to 0 by each prepare() call and by the error listener once the limit is reached.
     */
    private int mRetryCount;
    /**
     * Upper bound on automatic re-prepares: with 1500, errors 1 to 1500 each trigger a retry and
     * the 1501st error gives up.
     */
    private int MAX_RETRY_COUNT = 1500;
    private long mLastRetry = 0;
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Only logs a name for the listed codes; every code, listed or not, then goes through
            // the same retry logic below.
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    Logger.warn(TAG, "ERROR_CODE_INVALID_URI");
                    break;
                case -875574520:
                    Logger.warn(TAG, "ERROR_CODE_404_NOT_FOUND");
                    break;
                case -111:
                    Logger.warn(TAG, "ERROR_CODE_CONNECTION_REFUSED");
                    break;
                case -110:
                    Logger.warn(TAG, "ERROR_CODE_CONNECTION_TIMEOUT");
                    break;
                case -541478725:
                    Logger.warn(TAG, "ERROR_CODE_CONNECTION_TIMEOUT");
                    break;
                case -11:
                    Logger.warn(TAG, "ERROR_CODE_STREAM_DISCONNECTED");
                    break;
                case -5:
                    Logger.warn(TAG, "ERROR_CODE_IO_ERROR");
                    break;
                case -825242872:
                    Logger.warn(TAG, "ERROR_CODE_UNAUTHORIZED");
                    break;
                case -2001:
                    Logger.warn(TAG, "ERROR_CODE_PREPARE_TIMEOUT");
                    break;
                case -2002:
                    Logger.warn(TAG, "ERROR_CODE_READ_FRAME_TIMEOUT");
                    break;
                case -1:
                    Logger.warn(TAG, "MEDIA_ERROR_UNKNOWN");
                    break;
                default:
                    break;
            }
            // Retries re-prepare mCurrLiveUrl on the same player rather than building a new one;
            // an IOException from setDataSource is only printed and still counts as an attempt.
            if (mRetryCount < MAX_RETRY_COUNT) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(mCurrLiveUrl);
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mRetryCount++;
                Logger.warn(TAG, "retry count" + mRetryCount);
            } else {
                mRetryCount = 0;
                mIsLoading = false;
                return false;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            Logger.info(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            // Only the three buffering and rendering codes reach mPlayerListener, and only when
            // one is set; other codes are just logged, and true is returned in every case.
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if(mPlayerListener != null)
                        mPlayerListener.onMediaInfoBufferingStart();
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if(mPlayerListener != null)
                        mPlayerListener.onMediaInfoBufferingEnd();
                    break;
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if(mPlayerListener != null)
                        mPlayerListener.onMediaInfoVideoRenderingStart();
                    break;
            }
            return true;
        }
    };
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {

        }
    };
    private PLMediaPlayer.OnCompletionListener mDefaultOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {

        }
    };
    /**
     * Built once in the constructor and shared by every player that prepare() creates.
     */
    private final AVOptions mAVOptions;

    private MediaManager() {
        mAVOptions = new AVOptions();
        mAVOptions.setInteger("timeout", 10000);
        mAVOptions.setInteger("get-av-frame-timeout", 10000);
        mAVOptions.setInteger("live-streaming", 1);
        mAVOptions.setInteger("delay-optimization", 1);
        // software decoding
        mAVOptions.setInteger("mediacodec", 0);
        // Both prepared listeners in this code call start() themselves.
        mAVOptions.setInteger("start-on-prepared", 0);
    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static MediaManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }


    /**
     * Resets the retry counter, then branches on whether liveUrl equals the current URL and a
     * player exists. Same URL: if already prepared and a listener is given, it is called at once
     * with the existing player; if still loading, only the prepared listener is swapped so the
     * pending prepare reports to it; otherwise the player is reset and re-prepared. The completion
     * listener is not applied on this path. Different URL: the old player is released and a new
     * one is configured and prepared asynchronously. Exceptions are printed, not thrown.
     */
    public void prepare(String liveUrl, PLMediaPlayer.OnPreparedListener onPreparedListener,
                        PLMediaPlayer.OnCompletionListener completionListener) {
        mRetryCount = 0;
        try {
            if (mCurrLiveUrl.equals(liveUrl) && mMediaPlayer != null) {
                // 重新调用prepare 并且已经prepare过了
                if (mIsPrepared && onPreparedListener != null) {
                    onPreparedListener.onPrepared(mMediaPlayer);
                }
                // 重新调用prepare 没prepare过 正在加载状态
                else if (mIsLoading) {
                    mMediaPlayer.setOnPreparedListener(onPreparedListener);
                } else {
                    mMediaPlayer.reset();
                    mMediaPlayer.setOnPreparedListener(onPreparedListener);
                    mMediaPlayer.setDataSource(liveUrl);
                    mMediaPlayer.prepareAsync();
                }
            } else {
                // The URL is recorded before the player is built so the error listener retries
                // this one.
                mCurrLiveUrl = liveUrl;
                if (mMediaPlayer != null) {
                    // release() also clears mPlayerListener, so a listener set earlier must be set
                    // again after switching URLs.
                    release();
                }
                mMediaPlayer = new PLMediaPlayer(mAVOptions);
                mIsPrepared = false;
                // Null listeners fall back to the defaults, so the new player always has both
                // callbacks set.
                if (onPreparedListener == null) {
                    mMediaPlayer.setOnPreparedListener(mDefaultOnPreparedListener);
                } else {
                    mMediaPlayer.setOnPreparedListener(onPreparedListener);
                }
                if (completionListener == null) {
                    mMediaPlayer.setOnCompletionListener(mDefaultOnCompletionListener);
                } else {
                    mMediaPlayer.setOnCompletionListener(completionListener);
                }
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnInfoListener(mOnInfoListener);
                mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
                // Passes the application context, which requires init() to have been called first;
                // PARTIAL_WAKE_LOCK keeps the CPU running during playback.
                mMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                mMediaPlayer.setDataSource(liveUrl);
                mMediaPlayer.prepareAsync();
                mIsLoading = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PlayerListener mPlayerListener;

    /**
     * Does nothing; preparation goes through the three-argument overload.
     */
    public void prepare() {

    }

    public void setPlayerListener(PlayerListener handler) {
        mPlayerListener = handler;
    }

    public PLMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Only detaches the display and leaves the player, its listeners and its playback state as
     * they are, so a new surface can be attached later.
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Stops and releases the player, then drops the player reference and the PlayerListener. The
     * URL and flags are kept, but the next prepare() with the same URL still builds a new player
     * because the player is null.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mPlayerListener = null;
            mMediaPlayer = null;
        }
    }

    /**
     * Muting sets both channels to 0; unmuting sets the left channel to 0.5 and the right to 1. A
     * player must exist when this is called.
     */
    public void mute(boolean mute) {
        if (mute) {
            mMediaPlayer.setVolume(0, 0);
        } else {
            mMediaPlayer.setVolume(0.5f, 1f);
        }
    }
}
