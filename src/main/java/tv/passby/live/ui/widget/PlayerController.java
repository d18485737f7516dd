/*
 * Every touch goes through onTouchEvent into one GestureDetector, whose callbacks route to seek,
 * changeBrightness or changeVolume. Each of these applies its change and then reports it. The
 * listener and the player are both optional and set after construction; while either is null, the
 * work that needs it is skipped. controlsShowing is the only state kept between gestures.
 */
package tv.passby.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Gesture layer over a player: a tap toggles the controls, a horizontal drag seeks by the dragged
 * share of the duration, a vertical drag changes the brightness (left half) or the volume (right
 * half). Each change is reported to the MediaControlListener as a value from 0 to 1 (seek: the
 * share, negative backwards).
 */
public class PlayerController extends FrameLayout {

    public interface MediaControlListener {
        void onVolumeChanged(float volume);

        void onBrightnessChanged(float brightness);

        void onSeekChanged(float seek);

        void onControlsVisibilityChanged(boolean isShowing);
    }

    private MediaControlListener listener;
    private PLMediaPlayer mediaPlayer;
    private boolean controlsShowing;
    private final GestureDetector detector;

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector deliver the later scroll and
                // tap events of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                controlsShowing = !controlsShowing;
                if (listener != null) {
                    listener.onControlsVisibilityChanged(controlsShowing);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Before layout the size is zero, and dividing by it would give infinite shares.
                if (getWidth() == 0 || getHeight() == 0) {
                    return false;
                }
                // The larger axis wins on each scroll event, so a diagonal drag can switch between
                // seeking and brightness or volume partway through.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // dx is previous x minus current x, so a drag to the right is negative and is
                    // negated here; 50 px right on a 1000 px view gives 0.05.
                    seek(-dx / getWidth());
                } else if (e2.getX() < getWidth() / 2f) {
                    // dy is positive when the finger moves up, so dragging up raises the value; 40
                    // px up on an 800 px view adds 0.05.
                    changeBrightness(dy / getHeight());
                } else {
                    changeVolume(dy / getHeight());
                }
                return true;
            }
        });
    }

    public void setMediaControlListener(MediaControlListener listener) {
        this.listener = listener;
    }

    public void setMediaPlayer(PLMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void seek(float share) {
        // The player seeks only once it reports a positive duration, while the listener is told
        // either way; with 600000 ms and a share of 0.05 the position moves by 30000 ms.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + (long) (share * mediaPlayer.getDuration()));
        }
        if (listener != null) {
            listener.onSeekChanged(share);
        }
    }

    private void changeBrightness(float delta) {
        // Only an Activity has a window to change; in any other context there is no change and no
        // report.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // A negative value means the window follows the system brightness, so the step starts from
        // 0.5.
        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + delta));
        ((Activity) getContext()).getWindow().setAttributes(lp);
        if (listener != null) {
            listener.onBrightnessChanged(lp.screenBrightness);
        }
    }

    private void changeVolume(float delta) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // delta is a share of the full range: with max 15, current 7 and delta 0.2, round(7 + 3)
        // gives 10.
        int volume = Math.round(am.getStreamVolume(AudioManager.STREAM_MUSIC) + delta * max);
        volume = Math.max(0, Math.min(max, volume));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        if (listener != null) {
            listener.onVolumeChanged(max == 0 ? 0 : (float) volume / max);
        }
    }
}
