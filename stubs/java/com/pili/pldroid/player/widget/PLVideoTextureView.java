// Stand-in for PLDroidPlayer's PLVideoTextureView: a view driving a stand-in PLMediaPlayer (no picture); shows the buffering indicator while loading, a tap toggles the controller.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    protected final PLMediaPlayer player = new PLMediaPlayer(null);
    protected PLMediaPlayer.OnInfoListener infoListener;
    private View indicator;
    private MediaController controller;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int orientation;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnInfoListener((mp, what, extra) -> {
            if (indicator != null && (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START || what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                indicator.setVisibility(what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START ? VISIBLE : GONE);
            }
            return infoListener != null && infoListener.onInfo(mp, what, extra);
        });
    }

    public void setAVOptions(AVOptions options) {
        player.setAVOptions(options);
    }

    public void setBufferingIndicator(View view) {
        indicator = view;
    }

    public void setMediaController(MediaController mediaController) {
        controller = mediaController;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setVideoPath(String path) {
        player.reset();
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            return;
        }
        player.prepareAsync();
        if (indicator != null) indicator.setVisibility(VISIBLE);
    }

    public void stopPlayback() {
        player.reset();
    }

    public void setDisplayAspectRatio(int ratio) {
        // The value is only stored and this view's measuring is not changed, so unlike the real
        // view, which scales the picture to the chosen mode, the layout is the same for every
        // ratio.
        aspectRatio = ratio;
        requestLayout();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public void setDisplayOrientation(int degrees) {
        // The degrees are only kept, with no picture to turn, whereas the real view rotates the
        // video by this amount.
        orientation = degrees;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        player.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        player.setOnCompletionListener(l);
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        player.setOnErrorListener(l);
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }
        return controller != null || super.onTouchEvent(event);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // This gives a fixed 100 once the player is prepared and 0 before, rather than the real
        // buffered share of the stream.
        return player.getVideoWidth() > 0 ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }
}
