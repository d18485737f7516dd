// Stand-in for PLDroidPlayer's VideoView: the PLVideoTextureView stand-in with ijkplayer-style listeners (errors come as what -10000, extra = code).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends PLVideoTextureView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaBufferingIndicator(View view) {
        setBufferingIndicator(view);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener((PLMediaPlayer mp) -> l.onPrepared(mp));
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener((PLMediaPlayer mp) -> l.onCompletion(mp));
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        super.setOnErrorListener((PLMediaPlayer mp, int code) -> l.onError(mp, -10000, code));
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l::onInfo;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        // The sample aspect ratio is always reported as 1:1 here, whereas ijkplayer-style
        // listeners get the stream's real numerator and denominator.
        super.setOnVideoSizeChangedListener((PLMediaPlayer mp, int w, int h) -> l.onVideoSizeChanged(mp, w, h, 1, 1));
    }
}
