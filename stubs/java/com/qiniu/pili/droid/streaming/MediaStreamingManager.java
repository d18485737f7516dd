// Stand-in for the Qiniu streaming SDK's MediaStreamingManager: opens no camera and pushes nothing; walks PREPARING -> READY (resume) -> CONNECTING -> STREAMING -> SHUTDOWN and tells the listener on the main looper.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile StreamingStateChangedListener listener;
    private StreamingProfile profile;
    private CameraStreamingSetting camera;
    private AVCodecType codec;
    private StreamingState state = StreamingState.UNKNOWN;
    private boolean prepared, ready, streaming, destroyed, muted;
    private int zoom;
    private View focusLayout, focusIndicator;
    private SurfaceTextureCallback surfaceCallback;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private AudioSourceCallback audioCallback;
    private StreamingPreviewCallback previewCallback;

    /**
     * The context, layout and GLSurfaceView are ignored, so no camera preview is ever drawn,
     * unlike the SDK, which renders into the given view.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView preview, AVCodecType codec) {
        this.codec = codec;
    }

    public synchronized void prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting mic,
                                     WatermarkSetting watermark, StreamingProfile profile) {
        // The microphone and watermark settings are dropped in this stub.
        this.camera = camera;
        this.profile = profile;
        prepared = true;
        notify(StreamingState.PREPARING, null);
    }

    /** "Opens the camera": READY once prepared. */
    public synchronized void resume() {
        if (!prepared || destroyed) return;
        ready = true;
        notify(StreamingState.READY, null);
    }

    /** Ends a stream in progress (SHUTDOWN) and "closes the camera" until resume. */
    public synchronized void pause() {
        ready = false;
        if (streaming) {
            streaming = false;
            notify(StreamingState.SHUTDOWN, null);
        }
    }

    /** From READY: INVALID_STREAMING_URL when the profile has no publish URL, else CONNECTING then STREAMING. */
    public synchronized boolean startStreaming() {
        if (!ready || destroyed) return false;
        if (streaming) return true;
        if (profile == null || profile.stream == null || profile.stream.publishUrl == null) {
            notify(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        // Both states are reported at once with no connection made, while the SDK reaches
        // STREAMING only once the RTMP server takes the stream.
        notify(StreamingState.CONNECTING, null);
        streaming = true;
        notify(StreamingState.STREAMING, null);
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) return false;
        streaming = false;
        notify(StreamingState.SHUTDOWN, null);
        return true;
    }

    /** Test hook: makes the streamer enter a state (e.g. DISCONNECTED, IOERROR) and report it. */
    public synchronized void simulate(StreamingState s) {
        if (s == StreamingState.DISCONNECTED || s == StreamingState.IOERROR || s == StreamingState.SHUTDOWN) streaming = false;
        if (s == StreamingState.OPEN_CAMERA_FAIL) ready = false;
        notify(s, null);
    }

    public synchronized StreamingState getState() {
        return state;
    }

    public synchronized void destroy() {
        destroyed = true;
        ready = streaming = false;
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private void notify(StreamingState s, Object extra) {
        state = s;
        main.post(() -> {
            StreamingStateChangedListener l = listener;
            if (l != null) l.onStateChanged(s, extra);
        });
    }

    public synchronized void switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        if (camera != null) camera.facing = id;
        notify(StreamingState.CAMERA_SWITCHED, id.ordinal());
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (camera != null) camera.filter = type;
    }

    public void updateEncodingType(AVCodecType codec) {
        this.codec = codec;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean isZoomSupported() {
        // Fixed answers here, where the SDK asks the opened camera, whose zoom support and maximum
        // differ by device.
        return true;
    }

    public int getMaxZoom() {
        return 30;
    }

    public void setZoomValue(int value) {
        zoom = Math.max(0, Math.min(value, getMaxZoom()));
    }

    public void setFocusAreaIndicator(ViewGroup layout, View indicator) {
        focusLayout = layout;
        focusIndicator = indicator;
    }

    /** Tap to focus: centres the focus indicator on the point and hides it a second later. */
    public void doSingleTapUp(int x, int y) {
        View v = focusIndicator;
        if (v == null) return;
        focusLayout.setX(x - focusLayout.getWidth() / 2f);
        focusLayout.setY(y - focusLayout.getHeight() / 2f);
        v.setVisibility(View.VISIBLE);
        main.removeCallbacksAndMessages(v);
        main.postAtTime(() -> v.setVisibility(View.INVISIBLE), v, SystemClock.uptimeMillis() + 1000);
    }

    public void setStreamingStateListener(StreamingStateChangedListener l) {
        listener = l;
    }

    /**
     * No callback stored by this or the setters below is ever called in this stub, so no frames,
     * audio, status or session questions reach the app.
     */
    public void setSurfaceTextureCallback(SurfaceTextureCallback c) {
        surfaceCallback = c;
    }

    public void setStreamingSessionListener(StreamingSessionListener l) {
        sessionListener = l;
    }

    public void setStreamStatusCallback(StreamStatusCallback c) {
        statusCallback = c;
    }

    public void setAudioSourceCallback(AudioSourceCallback c) {
        audioCallback = c;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback c) {
        previewCallback = c;
    }
}
