/*
 * Playback test screen. Once the SurfaceView's surface exists, it prepares a fixed stream through
 * the shared MediaManager, hands the player to the PlayerController and the surface, and starts
 * it. Control changes from the PlayerController are only printed to standard output. Playback
 * depends on the surface callback registered in onCreate, and the shared player is released in
 * onDestroy.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pili.pldroid.player.MediaManager;
import com.pili.pldroid.player.PLMediaPlayer;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.ui.widget.PlayerController;

public class TestActivity extends BaseActivity implements SurfaceHolder.Callback {

    @Bind(R.id.surfaceView) SurfaceView mSurfaceView;
    @Bind(R.id.playerController) PlayerController mPlayerController;

    /**
     * Overrides BaseActivity's hook so this screen reports rotation as allowed.
     */
    @Override protected boolean isRotationAllowed() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        // Registering here is what leads to playback, since startPlayback runs only from
        // surfaceCreated.
        mSurfaceView.getHolder().addCallback(this);
        mPlayerController.setMediaControlListener(new PlayerController.MediaControlListener() {
            @Override public void onVolumeChanged(float volume) {
                System.out.println("&&&volume:" + volume);
            }

            @Override public void onBrightnessChanged(float brightness) {
                System.out.println("&&&brightness:" + brightness);
            }

            @Override public void onSeekChanged(float seek) {
                System.out.println("&&&progress:" + seek);
            }

            @Override public void onControlsVisibilityChanged(boolean isShowing) {
                System.out.println("&&&onControlVisiableToggle:" + isShowing);
            }
        });
    }

    /**
     * setDisplay runs right after prepare is requested, on whatever player MediaManager returns at
     * that point; onPrepared sets the display again on the prepared player.
     */
    @Override public void surfaceCreated(SurfaceHolder holder) {
        startPlayback();
        MediaManager.getInstance().getMediaPlayer().setDisplay(holder);
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void startPlayback() {
        MediaManager.getInstance().prepare(
                "http://pili-media.example/recordings/z1.demo.stream/live.m3u8",
                new PLMediaPlayer.OnPreparedListener() {
                    @Override public void onPrepared(PLMediaPlayer plMediaPlayer) {
                        // The controller receives the player only here, after preparation has
                        // finished.
                        mPlayerController.setMediaPlayer(
                                MediaManager.getInstance().getMediaPlayer());
                        plMediaPlayer.setDisplay(mSurfaceView.getHolder());
                        plMediaPlayer.start();
                    }
                }, new PLMediaPlayer.OnCompletionListener() {
                    @Override public void onCompletion(PLMediaPlayer plMediaPlayer) {

                    }
                });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared MediaManager, after super.onDestroy.
        MediaManager.getInstance().release();
    }
}
