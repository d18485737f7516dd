/*
 * Plays the video at a path taken from the fragment arguments in a VideoView with a
 * MediaController, with low-latency options added when isLiveStream is set. initViews runs
 * initPlayer, which builds the options and registers error, completion, info, prepared and size
 * listeners on the view. The error listener reloads the same path after reconnectDelay, which
 * grows by 200 ms for each scheduled reload and is reset to 3000 on prepare and on resume. One of
 * its branches acts only after a completion has set reconnecting. onPause saves the position and
 * pauses, and onResume seeks back to it for non-live sources.
 */
package tv.passby.live.ui.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.AspectLayout;
import com.pili.pldroid.player.widget.MediaController;
import com.pili.pldroid.player.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;

import unnamed.Logger;

/**
 * 播放器Fragment
 */
public class ViewerFragment extends BaseFragment {
  /**
   * These three fields are assigned by ViewerFragment$$ViewBinder.bind and nulled by its unbind,
   * so they hold null before binding and after unbinding.
   */
  @Bind(R.id.video_view)
  VideoView mVideoView;

  @Bind(R.id.buffering_indicator)
  View mBufferingIndicator;

  @Bind(R.id.aspect_layout)
  AspectLayout mAspectLayout;


  // last stop position
  private long lastPosition = 0;

  // resource path
  private String videoPath;

  // whether the source is a live stream
  private boolean isLiveStream = true;

  // delay before the next reconnect attempt, in ms
  private int reconnectDelay = 3000;

  // auto reconnect flag
  private boolean reconnecting = false;

  // auto reconnect task
  private Runnable reconnectRunnable;

  // media controller
  private boolean showFullController;
  /**
   * Both controller flags stay false unless initPlayer sees isLiveStream set, which makes the live
   * controller the one requested from MediaController.
   */
  private boolean showLiveController;
  private MediaController mediaController;

  /**
   * Screen size from Util.getResolution, refreshed on each video size change. In that callback,
   * first and second are used as the target width and height.
   */
  private Pair<Integer, Integer> resolution;

  private ViewGroup.LayoutParams layoutParams;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_live_viewer;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    initPlayer();
  }

  private void initPlayer() {
    if (isLiveStream) {
      this.showLiveController = true;
      this.showFullController = false;
    }
    // getArguments() returns null when no Bundle was set, and this line would then throw. The path
    // is kept because every later reload reopens it.
    videoPath = getArguments().getString("");
    mediaController = new MediaController(getActivity(), showFullController, showLiveController);
    mediaController.setMediaPlayer(mVideoView);
    mVideoView.setMediaController(mediaController);
    mVideoView.setMediaBufferingIndicator(mBufferingIndicator);

    // Set some optional parameters to make a low latency live streaming reasonable
    AVOptions options = new AVOptions();
    options.setInteger("mediacodec", 0);
    Log.i("ViewerFragment1", "mIsLiveStream:" + isLiveStream);
    if (isLiveStream) {
      // Buffering for how much time we should gain for different network situations.
      options.setInteger("rtmp_buffer", 1000);
      options.setInteger("get-av-frame-timeout", 10 * 1000);
      options.setString("fflags", "nobuffer");
      options.setInteger("live-streaming", 1);
    }
    mVideoView.setAVOptions(options);

    // 设置视频路径
    mVideoView.setVideoPath(videoPath);

    // 错误回调
    mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d("ViewerFragment1", "onError what=" + what + ", extra=" + extra);
        // Only errors with what == -10000 are acted on. Any other what, like an unmatched extra
        // below, is only logged.
        if (what == -10000) {
          // For extra -2, and -541478725 before a completion, the only effect is hiding the
          // indicator in the else branch below.
          if (extra != -2 && (extra != -541478725 || reconnecting)) {
            // reconnecting is set to true in onCompletion, so this reload needs a prior
            // completion.
            if (reconnecting && extra == -541478725) {
              Log.d("ViewerFragment1", "mVideoView reconnect!!!");
              // Cancelling the pending reload first keeps at most one reload queued on the view.
              mVideoView.removeCallbacks(reconnectRunnable);
              reconnectRunnable = new Runnable() {
                @Override
                public void run() {
                  // The reload reopens the same videoPath from scratch.
                  mVideoView.setVideoPath(videoPath);
                }
              };
              mVideoView.postDelayed(reconnectRunnable, reconnectDelay);
              // Across repeated reloads the delays run 3000, 3200, 3400 ms, and so on, until
              // onPrepared or onResume sets 3000 again.
              reconnectDelay += 200; // 延长重连间隔
            } else if (extra == -875574520) {
              if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
              }
            } else if (extra == -5) {
              if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
              }
              // reload the source after a growing delay
              mVideoView.removeCallbacks(reconnectRunnable);
              reconnectRunnable = new Runnable() {
                @Override
                public void run() {
                  mVideoView.setVideoPath(videoPath);
                }
              };
              mVideoView.postDelayed(reconnectRunnable, reconnectDelay);
              reconnectDelay += 200; // 延长重连间隔
            }
          } else if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
          }
        }

        // Returning true reports every error, whether acted on or not, as consumed by this
        // listener.
        return true;
      }
    });


    // 完成回调
    mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.debug("ViewerFragment1", "onCompletion");
        // Marks that a completion happened, which lets the -541478725 branch schedule reloads from
        // now on. Nothing in this class clears the flag.
        reconnecting = true;
        mBufferingIndicator.setVisibility(View.GONE);
        // Playback is started again right after completion instead of staying stopped.
        mVideoView.start();
      }
    });


    // setOnInfoListener()监听回调
    mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Logger.debug("ViewerFragment1", "onInfo what=" + what + ", extra=" + extra);
        // 701 and 702 show and hide the buffering indicator, while 10002 and 3 only toast and log
        // the duration. Any other value is only logged.
        if (what == 701) {
          // buffering started
          Logger.info("ViewerFragment1", "onInfo: (MEDIA_INFO_BUFFERING_START)");
          if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.VISIBLE);
          }
        } else if (what == 702) {
          // buffering ended
          Logger.info("ViewerFragment1", "onInfo: (MEDIA_INFO_BUFFERING_END)");
          if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
          }
        } else if (what == 10002) {
          Toast.makeText(getActivity(), "Audio Start", Toast.LENGTH_LONG).show();
          Logger.info("ViewerFragment1", "duration:" + mVideoView.getDuration());
        } else if (what == 3) {
          Toast.makeText(getActivity(), "Video Start", Toast.LENGTH_LONG).show();
          Logger.info("ViewerFragment1", "duration:" + mVideoView.getDuration());
        }
        return true;
      }
    });

    // 准备播放回调
    mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(IMediaPlayer iMediaPlayer) {
        Logger.debug("ViewerFragment1", "onPrepared");
        mBufferingIndicator.setVisibility(View.GONE);
        // A successful prepare resets the reload delay, so the next run of failures starts again
        // at 3000 ms.
        reconnectDelay = 3000;
      }
    });

    // 视频大小回调
    mVideoView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
      @Override
      public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
                                     int sarDen) {
        Log.i("ViewerFragment1", "onVideoSizeChanged " + mp.getVideoWidth() + "x" + mp.getVideoHeight() + ",width:" + width + ",height:" + height + ",sarDen:" + sarDen + ",sarNum:" + sarNum);

        // Video that is wider than tall requests landscape. Square or zero-sized video falls
        // through to portrait.
        if (width > height) {
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
          resolution = Util.getResolution(getActivity());
        } else {
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
          resolution = Util.getResolution(getActivity());
        }

        // A side of 0 (e.g. an audio-only stream) has no shape to scale, so the layout stays.
        if (width == 0 || height == 0) {
          return;
        }

        // Scales up to fill resolution.first and keeps the aspect ratio. For example, 640x360 with
        // first = 1080 gives height 360*1080/640 = 607 (integer division), width 1080.
        if (width < resolution.first) {
          height = height * resolution.first / width;
          width = resolution.first;
        }

        // If the area is still below first*second, it scales to fill resolution.second. With
        // (1080, 1920), 1080x607 becomes width 1080*1920/607 = 3416 and height 1920, which is
        // wider than first.
        if (width * height < resolution.first * resolution.second) {
          width = width * resolution.second / height;
          height = resolution.second;
        }

        // The AspectLayout's own params object is resized and set back, so the layout takes the
        // new size.
        layoutParams = mAspectLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mAspectLayout.setLayoutParams(layoutParams);
      }
    });
    // The indicator starts out visible and is hidden by onPrepared, onCompletion, a buffering end,
    // or one of the error branches.
    mBufferingIndicator.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Coming back to the screen restarts the reload delay at 3000 ms.
    reconnectDelay = 3000;
    if (mVideoView != null) {
      // 点播的时候，返回重新定位回原位置播放
      if (!isLiveStream && lastPosition != 0) {
        // A lastPosition of 0 means nothing was saved or playback stopped at the very start, so no
        // seek is made.
        mVideoView.seekTo(lastPosition);
        mVideoView.start();
      }
    }
  }

  @Override
  public void onPause() {
    if (mVideoView != null) {
      // The position is saved before pausing, so onResume can seek back to it for non-live
      // sources.
      lastPosition = mVideoView.getCurrentPosition();
      mVideoView.pause();
    }
    super.onPause();
    // Clearing keep-screen-on lets the display sleep while the player is paused.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
}
