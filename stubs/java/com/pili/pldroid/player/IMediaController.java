// Stand-in for PLDroidPlayer's IMediaController: what a playback control bar and the player it drives offer each other.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    void setAnchorView(View anchor);

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    boolean isShowing();

    void hide();

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }
}
