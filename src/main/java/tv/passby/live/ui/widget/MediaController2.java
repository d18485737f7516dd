/*
 * A player control bar for the pili player interface, with a play/pause button, a seek bar scaled
 * 0 to 1000, current and end time labels and a fast-forward hint box. A Handler drives it through
 * message codes: 1 hides the bar, 2 refreshes progress and re-posts itself while the bar is shown
 * and no drag is in progress, 3 runs a stored seek, and 4 hides the fast-forward box.
 * show(timeout) makes the bar visible, starts the refresh loop and schedules a hide; hide stops
 * the loop. The only constructor sets embedded, so showing and hiding toggle this view's own
 * visibility. setMediaPlayer must be called before the play toggle, key handling or seeking,
 * because each of them calls the player directly.
 */
package tv.passby.live.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.widget.MediaController;

import java.util.Locale;

import tv.passby.live.R;

/**
 * 播放器控制条
 */
public class MediaController2 extends FrameLayout implements IMediaController {
    private Context context;
    private PopupWindow popupWindow;
    private int animationStyle;

    private View rootView;
    private ProgressBar progressBar;
    private TextView endTimeView;
    private TextView currentTimeView;
    private ImageView playToggleButton;

    /**
     * When true, a drag seeks while it is in progress (debounced by 200 ms) with the music stream
     * muted. When false, the player seeks only once, on release.
     */
    private boolean instantSeeking = true;
    private boolean showing;
    private boolean dragging;
    private boolean embedded = false;
    private boolean progressDisabled = false;
    private boolean initialized;

    private View fastForwardBox;
    private TextView fastForwardView;
    private TextView fastForwardTargetView;
    private TextView fastForwardAllView;
    /**
     * A value of -1 means no seek is waiting; message 3 consumes the stored value and resets it to
     * -1.
     */
    private long seekPosition = -1;

    private IMediaController.MediaPlayerControl mediaPlayer;
    private View anchorView;

    private AudioManager audioManager;
    private long duration;

    /**
     * The field is static, so the 0 that setAnchorView(null) stores here changes the auto-hide
     * delay of every instance; with a timeout of 0, show() schedules no hide.
     */
    private static int defaultTimeout = 3000;
    private MediaController.OnShownListener shownListener;
    private MediaController.OnHiddenListener hiddenListener;
    private MediaController.OnPlayPositionListener playPositionListener;
    /**
     * Holds the most recent delayed seek, so the next progress change can cancel it before it
     * runs.
     */
    private Runnable pendingSeek;

    private GestureDetector gestureDetector;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // hide controller
                    MediaController2.this.hide();
                    break;
                case 2: // update progress
                    long pos = MediaController2.this.updateProgress();
                    if (!dragging && showing) {
                        // The delay lands the next refresh on the next whole second of playback.
                        // Example: at pos 12345 the delay is 1000 - 345 = 655 ms. The loop stops
                        // re-posting once the bar is hidden or a drag starts.
                        sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                        updatePlayPauseIcon();
                    }
                    // The listener hears every refresh, including the last one that does not
                    // re-post itself.
                    if (playPositionListener != null) {
                        playPositionListener.OnPlayPosition(pos);
                    }
                    break;
                case 3: // seek the video
                    if (seekPosition >= 0) {
                        MediaController2.this.mediaPlayer.seekTo(seekPosition);
                        seekPosition = -1l;
                    }
                    break;
                case 4: // hide fast forward box
                    // fastForwardBox is assigned by bindViews, so this message must not arrive
                    // before views are bound.
                    fastForwardBox.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private OnClickListener playToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaController2.this.togglePlayback();
            // Restarts the auto-hide countdown after each tap.
            MediaController2.this.show(defaultTimeout);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // after the user starts to drag the thumb button of the progressBar
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            dragging = true;

            // don't show fade-out
            show(3600000);
            // An hour-long timeout keeps the bar up during the drag, and removing message 2 stops
            // refreshes from moving the thumb under the finger.
            handler.removeMessages(2);

            if (instantSeeking) {
                // Muting keeps the rapid seeks silent; onStopTrackingTouch unmutes whether or not
                // instant seeking was on.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        // when the user is dragging the thumb button of the progressBar
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (fromuser) {
                // Progress is in thousandths of the duration: 600000 ms at progress 250 gives
                // 150000 ms, shown as 02:30. Because duration is a long, the product cannot
                // overflow before the cast.
                final int position = (int) (MediaController2.this.duration * progress / 1000);
                String timeString = formatTime(position);
                if (instantSeeking) {
                    // delay the instant seeking
                    handler.removeCallbacks(pendingSeek);
                    pendingSeek = new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.seekTo(position);
                        }
                    };
                    handler.postDelayed(pendingSeek, 200);
                }

                if (currentTimeView != null)
                    currentTimeView.setText(timeString);
            }
        }

        // after the user stops dragging the thumb to stop the progressBar
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!instantSeeking) {
                // Without instant seeking, this is the only seek of the whole drag.
                mediaPlayer.seekTo((int) (MediaController2.this.duration * bar.getProgress() / 1000));
            }

            show(defaultTimeout);
            // This removes the immediate refresh that show() just queued, so progress is next read
            // one second after release.
            handler.removeMessages(2);
            // restore the sound
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            dragging = false;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    private OnClickListener rewindListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Jumps back 5 s. The result can be negative (3000 ms gives -2000) and is passed to
            // seekTo without clamping.
            int pos = (int) mediaPlayer.getCurrentPosition() - 5 * 1000; // milliseconds
            mediaPlayer.seekTo(pos);
            updateProgress();

            show(defaultTimeout);
        }
    };

    private OnClickListener forwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Jumps forward 15 s from the current position, again without clamping.
            int pos = (int) mediaPlayer.getCurrentPosition() + 15 * 1000; // milliseconds
            mediaPlayer.seekTo(pos);
            updateProgress();

            show(defaultTimeout);
        }
    };

    public MediaController2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controls are this view's own XML children, so later lookups and visibility changes
        // act on this view.
        rootView = this;
        embedded = true;
        initContext(context);
    }

    private boolean initContext(Context context) {
        initialized = true;

        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        return true;
    }


    @Override
    public void onFinishInflate() {
        if (rootView != null) {
            // Binding happens before super.onFinishInflate, and the layout must contain every id
            // that bindViews looks up.
            bindViews(rootView);
        }
        super.onFinishInflate();
    }

    /**
     * create the view that holds the widgets that control playback.
     * Derived classes can override this to create their own.
     *
     * @return The controller view.
     */
    protected View createControllerView() {
        // Inflating with this as the root attaches the layout to this view and returns this.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.player_gestures_controller, this);
    }


    private void bindViews(View view) {
        playToggleButton = (ImageView) view.findViewById(R.id.playToggleView);
        playToggleButton.requestFocus();
        playToggleButton.setOnClickListener(playToggleListener);

        progressBar = (SeekBar) view.findViewById(R.id.progressView);
        // progressView must be a SeekBar, or the cast throws. A max of 1000 gives the per-mille
        // scale that all seek math here uses.
        SeekBar seeker = (SeekBar) progressBar;
        seeker.setOnSeekBarChangeListener(seekBarListener);
        seeker.setThumbOffset(1);
        progressBar.setMax(1000);
        progressBar.setEnabled(!progressDisabled);

        endTimeView = (TextView) view.findViewById(R.id.endTime);
        currentTimeView = (TextView) view.findViewById(R.id.currTimeView);

        fastForwardBox = view.findViewById(R.id.app_video_fastForward_box);
        fastForwardView = (TextView) view.findViewById(R.id.app_video_fastForward);
        fastForwardTargetView = (TextView) view.findViewById(R.id.app_video_fastForward_target);
        fastForwardAllView = (TextView) view.findViewById(R.id.app_video_fastForward_all);
    }

    /**
     * set whether instant seeking is enabled while dragging seekbar's thumb
     */
    public void setInstantSeeking(boolean enabled) {
        instantSeeking = enabled;
    }

    /**
     * This only disables the button when the player cannot pause; it never re-enables it. The
     * catch absorbs the linkage error the JVM raises if the player class does not match the
     * interface.
     */
    private void updatePauseButton() {
        try {
            if (playToggleButton != null && !mediaPlayer.canPause()) {
                playToggleButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // ignored
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * set the listener to listen for the event when user shows the media controller
     */
    public void setOnShownListener(MediaController.OnShownListener l) {
        shownListener = l;
    }

    /**
     * set the listener to listen for the event when user hides the media controller
     */
    public void setOnHiddenListener(MediaController.OnHiddenListener l) {
        hiddenListener = l;
    }

    /**
     * Returns 0 and leaves the UI alone when there is no player or a drag is in progress.
     * Otherwise it caches the duration for seek math. Example: position 30000 with duration 120000
     * gives progress 250; a buffer of 40 percent gives secondary progress 400.
     */
    private long updateProgress() {
        long position = 0;
        if (mediaPlayer == null || dragging) {
            return position;
        }
        position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (endTimeView != null)
            endTimeView.setText(formatTime(this.duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));

        return position;
    }

    /**
     * Example: 3725000 ms is 3725 s, shown as 01:02:05; 65000 ms is shown as 01:05. Hours do not
     * wrap.
     */
    private static String formatTime(long millis) {
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        int hours = (int) (millis / 1000) / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    onTouchRelease();
                    break;
            }
        }
        // Returning true claims the whole gesture, so the view also receives the later move and up
        // events.
        return true;
    }

    private void onTouchRelease() {
        show(defaultTimeout);
        if (seekPosition >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        }

        // The fast-forward box hides 500 ms after the last release, and each new release restarts
        // that delay.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();

        // Play/pause keys act only on the first key-down of a press, not on auto-repeat or release.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayback();
            show(defaultTimeout);

            if (playToggleButton != null) {
                playToggleButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            // Any other key restarts the auto-hide countdown before normal dispatch.
            show(defaultTimeout);
            return super.dispatchKeyEvent(event);
        }
    }

    private void updatePlayPauseIcon() {
        if (rootView != null && playToggleButton != null) {
            playToggleButton.setVisibility(View.VISIBLE);
            if (mediaPlayer.isPlaying()) {
                playToggleButton.setImageResource(R.mipmap.player_center_pause);
            } else {
                playToggleButton.setImageResource(R.mipmap.player_center_play);
            }
        }
    }

    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayPauseIcon();
    }

    @Override
    public void setAnchorView(View anchor) {
        anchorView = anchor;

        // A null anchor sets the shared timeout to 0; nothing shown here sets it back to 3000.
        if (anchorView == null) defaultTimeout = 0;

        if (!embedded) {
            removeAllViews();
            rootView = createControllerView();
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        }
        // Rebinding registers the listeners again on the current views.
        bindViews(rootView);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        mediaPlayer = player;
        // Refreshes the icon right away, so the player must be non-null here.
        updatePlayPauseIcon();
    }

    @Override
    public void show() {
        show(defaultTimeout);
    }

    @Override
    public void show(int timeout) {
        // If the bar is already showing, only the icon, the refresh loop and the hide timer are
        // updated below.
        if (!showing) {
            if (anchorView != null && anchorView.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            if (playToggleButton != null)
                playToggleButton.requestFocus();

            updatePauseButton();

            if (embedded) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];
                Rect anchorRect;
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    anchorRect =
                            new Rect(location[0], location[1],
                                    location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());

                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                } else {
                    anchorRect =
                            new Rect(location[0], location[1],
                                    location[0] + rootView.getWidth(), location[1] + rootView.getHeight());

                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, anchorRect.left, 0);

                }
            }
            showing = true;
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayPauseIcon();    // show pause button or play button

        handler.sendEmptyMessage(2);

        if (timeout != 0) {
            handler.removeMessages(1);
            // Any earlier hide is removed, so the bar stays up for the full new timeout.
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        // Hiding a bar that is not shown does nothing and fires no listener.
        if (showing) {
            if (anchorView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                }
            }
            try {
                handler.removeMessages(2);

                if (embedded) {
                    setVisibility(View.GONE);
                } else {
                    popupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                Log.d("PLMediaController", "MediaController already removed");
            }
            showing = false;

            if (hiddenListener != null) {
                hiddenListener.onHidden();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playToggleButton != null) {
            playToggleButton.setEnabled(enabled);
        }
        // progressDisabled keeps the seek bar disabled whatever value is passed here.
        if (progressBar != null && !progressDisabled) {
            progressBar.setEnabled(enabled);
        }
        updatePauseButton();
        super.setEnabled(enabled);
    }

    public void setOnPlayPositionListener(MediaController.OnPlayPositionListener listener) {
        this.playPositionListener = listener;
    }

    /**
     * Does nothing until setMediaPlayer has been called; otherwise it seeks, refreshes the labels
     * at once and restarts the auto-hide countdown.
     */
    public void setPlayPosition(long msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
            updateProgress();
            show(defaultTimeout);
        }
    }

}
