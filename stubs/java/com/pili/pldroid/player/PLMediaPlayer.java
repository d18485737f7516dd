// Stand-in for PLDroidPlayer's PLMediaPlayer: decodes nothing; walks prepare/start/pause/seek by the clock and reports them on the main looper.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PLMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int ERROR_CODE_INVALID_URI = -2;
    /** The nominal frame size reported once prepared (nothing is decoded). */
    static final int WIDTH = 720, HEIGHT = 1280;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private String source;
    private boolean prepared, playing, startPending, rendered;
    private long position, since, duration;
    private SurfaceHolder display;
    private float leftVolume = 1, rightVolume = 1;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBuffering;
    private OnVideoSizeChangedListener onSize;
    private final Runnable end = () -> {
        position = duration;
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion(this);
    };

    public PLMediaPlayer(AVOptions options) {
        this.options = options;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** Test hook: a length in ms makes playback end in completion; 0 (the default) plays on like a live stream. */
    public void setDuration(long ms) {
        duration = ms;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IllegalArgumentException("null data source");
        source = path;
    }

    /** Reports prepared (or ERROR_CODE_INVALID_URI for a source with no scheme) 100 ms later; starts then if start-on-prepared (default 1) or start() asked. */
    public void prepareAsync() {
        if (source == null) throw new IllegalStateException("no data source");
        handler.postDelayed(() -> {
            if (!source.contains("://")) {
                if (onError != null) onError.onError(this, ERROR_CODE_INVALID_URI);
                return;
            }
            prepared = true;
            if (onSize != null) onSize.onVideoSizeChanged(this, WIDTH, HEIGHT);
            if (onBuffering != null) onBuffering.onBufferingUpdate(this, 100);
            if (onPrepared != null) onPrepared.onPrepared(this);
            if (startPending || options == null || options.getInteger("start-on-prepared", 1) != 0) start();
        }, 100);
    }

    /** Before prepared it only asks for a start; the first start reports buffering start, end and rendering start. */
    public void start() {
        if (!prepared) {
            startPending = true;
            return;
        }
        if (playing) return;
        if (duration > 0 && position >= duration) position = 0;
        playing = true;
        since = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            info(MEDIA_INFO_BUFFERING_START);
            handler.postDelayed(() -> {
                info(MEDIA_INFO_BUFFERING_END);
                info(MEDIA_INFO_VIDEO_RENDERING_START);
            }, 200);
        }
        scheduleEnd();
    }

    private void info(int what) {
        if (onInfo != null) onInfo.onInfo(this, what, 0);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && duration > 0) handler.postDelayed(end, duration - getCurrentPosition());
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        startPending = false;
        handler.removeCallbacks(end);
    }

    public void seekTo(long ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        since = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public long getCurrentPosition() {
        long p = position + (playing ? SystemClock.uptimeMillis() - since : 0);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        // This is a fixed nominal size reported once prepared, while the real player reports the
        // frame size of the stream it decoded; getVideoHeight works the same way.
        return prepared ? WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? HEIGHT : 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = playing = startPending = rendered = false;
        position = 0;
    }

    public void reset() {
        stop();
        source = null;
    }

    public void release() {
        reset();
        display = null;
    }

    public void setDisplay(SurfaceHolder holder) {
        // The holder is only stored and nothing is ever drawn on it, unlike the real player, which
        // renders decoded frames to the given surface.
        display = holder;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        // The levels are only kept, since no audio is played in this stub, whereas the real player
        // applies them to its audio output.
        rightVolume = right;
    }

    /**
     * The body is empty, so no wake lock is taken, unlike the real player, which keeps the device
     * awake in the given mode during playback.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onSize = l;
    }
}
