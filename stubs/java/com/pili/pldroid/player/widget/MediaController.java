// Stand-in for PLDroidPlayer's MediaController: draws no bar; shows and hides on request (auto-hide after the timeout) and reports the play position each second while shown.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pili.pldroid.player.IMediaController;

public class MediaController implements IMediaController {
    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface OnPlayPositionListener {
        void OnPlayPosition(long position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl player;
    private boolean showing;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private OnPlayPositionListener positionListener;
    private final Runnable autoHide = this::hide;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && positionListener != null) positionListener.OnPlayPosition(player.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Both flags are ignored and no control bar view is built, unlike the real controller, which
     * creates its bar according to them.
     */
    public MediaController(Context context, boolean fullController, boolean liveController) {
    }

    @Override
    public void setAnchorView(View anchor) {
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        show(3000);
    }

    @Override
    public void show(int timeout) {
        if (!showing) {
            showing = true;
            if (shownListener != null) shownListener.onShown();
            handler.post(tick);
        }
        handler.removeCallbacks(autoHide);
        if (timeout > 0) handler.postDelayed(autoHide, timeout);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        if (!showing) return;
        showing = false;
        handler.removeCallbacksAndMessages(null);
        if (hiddenListener != null) hiddenListener.onHidden();
    }

    public void setOnShownListener(OnShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        hiddenListener = l;
    }

    public void setOnPlayPositionListener(OnPlayPositionListener l) {
        positionListener = l;
    }
}
