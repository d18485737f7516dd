/*
 * Shows the live stream from the shared MediaManager player on a full-size SurfaceView. The URL
 * comes from the LIVE_URL argument or from checkUrl(). When the surface is created, the fragment
 * prepares that URL and attaches the surface; when the surface is destroyed, it only detaches the
 * display so the player keeps its state. The prepared listener attaches the surface, starts and
 * unmutes playback, then notifies mPlayerListener; onDestroy releases the shared player.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.Logger;

public class ViewerFragment extends Fragment {
    private static final String TAG = "ViewerFragment";
    public static final String LIVE_URL = "live_url";
    private String mLiveUrl;
    /**
     * Defaults to a no-op handler, so the prepared and completion callbacks never need a null
     * check.
     */
    private PlayerListener mPlayerListener = new SimplePlayerHandler();
    private SurfaceView mSurfaceView;
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!TextUtils.isEmpty(mLiveUrl)) {
                prepare();
                // prepare() creates or keeps the player before returning, and the display is
                // attached right away as well as in the prepared listener.
                MediaManager.getInstance().getMediaPlayer().setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the display but keeps the player, so recreating the surface with the same
            // URL reuses the existing player.
            MediaManager.getInstance().releaseWithoutStop();
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            Logger.info(TAG, "onVideoSizeChanged, width = " + width + ",height = " + height);
        }
    };

    public static ViewerFragment newInstance() {
        return new ViewerFragment();
    }

    public ViewerFragment() {
    }

    /**
     * Also hands the listener to MediaManager, which forwards buffering and rendering info to it.
     */
    public void setPlayerListener(PlayerListener handler) {
        mPlayerListener = handler;
        MediaManager.getInstance().setPlayerListener(mPlayerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Requires an arguments bundle; a missing LIVE_URL leaves mLiveUrl null, and
        // surfaceCreated then skips preparing.
        mLiveUrl = bundle.getString(LIVE_URL);
        mSurfaceView = new SurfaceView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
        mSurfaceView.getHolder().addCallback(mCallback);
        return mSurfaceView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player, then abandons audio focus with a null listener.
        MediaManager.getInstance().release();
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    private void prepare() {
        // Because a listener is always passed here, mDefaultOnPreparedListener is not used for
        // streams prepared by this fragment.
        MediaManager.getInstance().prepare(mLiveUrl, new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                mp.setDisplay(mSurfaceView.getHolder());
                mp.start();
                // 取消静音
                MediaManager.getInstance().mute(false);
                mPlayerListener.onPrepared();
            }
        }, new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                mPlayerListener.onCompletion();
            }
        });
    }

    /**
     * Prepares only when the new URL is non-empty and differs from the current one; repeating the
     * same URL does nothing.
     */
    public void checkUrl(String liveUrl) {
        if (!TextUtils.isEmpty(liveUrl)) {
            if (TextUtils.isEmpty(mLiveUrl)) {
                mLiveUrl = liveUrl;
                prepare();
            } else {
                if (!mLiveUrl.equals(liveUrl)) {
                    mLiveUrl = liveUrl;
                    prepare();
                }
            }
        }
    }

    /**
     * Re-runs prepare() with the current URL; depending on its state, MediaManager then replays
     * the prepared callback, swaps the pending listener, or resets and re-prepares.
     */
    public void retry() {
        prepare();
    }

    /**
     * Both pause() and resume() act directly on the shared player and need one to exist.
     */
    public void pause() {
        MediaManager.getInstance().getMediaPlayer().pause();
    }

    public void resume() {
        MediaManager.getInstance().getMediaPlayer().start();
    }
}
