/*
 * Runs a live camera stream inside a fragment. onCreateView inflates the preview, and
 * setupStreaming then reads the "live_info" argument as JSON. From it, setupStreaming builds the
 * profile, camera, microphone and watermark settings and prepares a MediaStreamingManager wired to
 * this fragment's listeners. Work goes through two main-looper handlers: state changes posted on
 * mainHandler schedule handler messages that start, retry, pause, resume, zoom or switch the
 * camera, and starts and retries call startStreaming on a fresh thread. A status callback steps
 * through a table of AV profiles as the reported frame rate rises or falls, while onResume resumes
 * the manager, onPause drops pending handler work and onDestroy tears everything down.
 */
package tv.passby.live.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONObject;

import tv.passby.live.R;
import tv.passby.live.streaming.ui.RotateLayout;

import unnamed.FrameRenderer;

/**
 * Callers must set an arguments bundle holding "live_info" before the view is created, because
 * setupStreaming reads getArguments() directly.
 */
public class StreamingFragment extends Fragment {
  private static final String TAG = "StreamingFragment";

  private View rootView;
  private AspectFrameLayout previewLayout;
  private CameraPreviewFrameView previewView;
  private Context context;

  private CameraStreamingSetting cameraSetting;
  private MediaStreamingManager streamingManager;
  private StreamingProfile streamingProfile;
  private MicrophoneStreamingSetting micSetting;

  /**
   * Flipped by message 3 just before it is passed to the manager's mute.
   */
  public boolean muted;
  /**
   * Set from the startStreaming result on a worker thread (message 0), set true on STREAMING, and
   * set false after a successful stopStreaming or a manager rebuild; onResume resumes only while
   * it is false.
   */
  private boolean streaming;
  private boolean beautyEnabled;
  /**
   * Becomes true on READY; until then taps and zoom gestures return false.
   */
  private boolean ready;
  /**
   * Last zoom computed by onZoom, kept within 0..maxZoom and applied by message 2.
   */
  public int currentZoom;
  /**
   * Read from the manager on READY.
   */
  private int maxZoom = 0;
  /**
   * Ordinal of the current facing id, advanced modulo the camera count by CameraSwitchTask.
   */
  private int cameraFacingIndex;
  /**
   * Counts resume attempts after OPEN_CAMERA_FAIL; nothing here resets it.
   */
  private int openCameraRetries;

  /**
   * A default is installed so state callbacks have a target before setStateHandler is called;
   * onDestroy sets it to null.
   */
  private StreamStateHandler stateHandler=new DefaultStreamStateHandler();
  /**
   * One Runnable instance, so switchCameraDelayed can remove a pending switch before posting
   * again.
   */
  private CameraSwitchTask switchCameraTask;
  /**
   * Looked up lazily by configureFocusIndicator on the first tap after READY.
   */
  private RotateLayout focusIndicatorLayout;

  public void setStateHandler(StreamStateHandler stateHandler) {
    this.stateHandler=stateHandler;
  }

  /**
   * The framework recreates fragments through this public no-argument constructor, so it only
   * builds the switch task.
   */
  public StreamingFragment(){
    // Required empty public constructor
    switchCameraTask=new CameraSwitchTask();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the watermark, the manager and the renderer, each of which takes a Context.
    this.context=context;
  }

  public static StreamingFragment newInstance() {
    return new StreamingFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView=inflater.inflate(R.layout.activity_camera_streaming, container, false);
    // Views are bound first because setupStreaming hands previewLayout and previewView to the
    // manager.
    bindViews();
    setupStreaming();
    return rootView;
  }

  private void bindViews(){
    previewLayout=(AspectFrameLayout) rootView.findViewById(R.id.cameraPreview_afl);
    previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
    previewView=(CameraPreviewFrameView) rootView.findViewById(R.id.cameraPreview_surfaceView);
    // Taps and zoom gestures on the preview go to touchListener.
    previewView.setListener(touchListener);
  }

  private void setupStreaming(){
    // When the string is empty or absent nothing is set up, streamingManager stays null and the
    // lifecycle methods skip it.
    String outStreamRaw=getArguments().getString("live_info");

    if(!TextUtils.isEmpty(outStreamRaw)) {
      streamingProfile = new StreamingProfile();

      // Malformed JSON only prints a stack trace; the profile is still configured, just without a
      // stream.
      try{
        JSONObject outStream =new JSONObject(outStreamRaw);
        StreamingProfile.Stream out=new StreamingProfile.Stream(outStream);
        streamingProfile.setStream(out);
      }catch(Exception e){
        e.printStackTrace();
      }
      // The starting AV profile is avProfiles[5], the entry built with 1024 * 500;
      // adjustProfileLevel moves from there.
      streamingProfile.setVideoQuality(22)
          .setAudioQuality(11)
          .setEncodingSizeLevel(1)
          .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
              .setAVProfile(this.avProfiles[this.profileLevel])
          .setDnsManager(createDnsManager())
          .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
          .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

      // The chosen facing also seeds cameraFacingIndex, which CameraSwitchTask advances.
      CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacing();
      cameraFacingIndex = facingId.ordinal();

      cameraSetting = new CameraStreamingSetting();
      cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
          .setContinuousFocusModeEnabled(true)
          .setRecordingHint(false)
          .setCameraFacingId(facingId)
          .setBuiltInFaceBeautyEnabled(true)
          .setResetTouchFocusDelayInMs(3000)
          .setFocusMode("continuous-video")
          .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
          .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
          .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.9f, 0.6f, 0.8f))
          .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

      micSetting = new MicrophoneStreamingSetting();
      micSetting.setBluetoothSCOEnabled(true);

      WatermarkSetting watermarkSetting = new WatermarkSetting(context);
      watermarkSetting.setResourceId(R.drawable.water_logo_vertical)
          .setSize(WatermarkSetting.WATERMARK_SIZE.LARGE)
          .setCustomPosition(1,0.4f);

      // A view made again releases the previous manager; onResume then starts the new one.
      if (streamingManager != null) {
        streamingManager.pause();
        streamingManager.destroy();
        streaming = false;
      }
      streamingManager = new MediaStreamingManager(context, previewLayout, previewView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
      // Listeners are attached to the newly prepared manager, so a rebuilt view replaces every one
      // of them.
      streamingManager.prepare(this.cameraSetting, this.micSetting, watermarkSetting,this.streamingProfile);
      streamingManager.setStreamingStateListener(stateListener);
      streamingManager.setSurfaceTextureCallback(this.surfaceCallback);
      streamingManager.setStreamingSessionListener(sessionListener);
      streamingManager.setStreamStatusCallback(statusCallback);
      streamingManager.setAudioSourceCallback(audioCallback);

      streamingManager.setStreamingPreviewCallback(new StreamingPreviewCallback() {
        @Override
        public boolean onPreviewFrame(byte[] bytes, int width, int height) {
          System.out.println("&&&bytes="+bytes.length+"_w="+width+"_i1="+height);
          return false;
        }
      });

      // Posted on mainHandler, apart from handler: the helpers clearing handler do not cancel this
      // 3000 ms post, only the switchCameraTask it later queues; onDestroy cancels it.
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          switchCameraDelayed();
        }
      }, 3000);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Log.i(TAG, "tid:" + Thread.currentThread().getId());

    // Skips resume while streaming is true.
    if (!streaming && streamingManager != null) {
      streamingManager.resume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops pending start, retry, pause, resume, zoom, toggle and camera-switch work on handler,
    // but not mainHandler posts; the manager itself is not paused here.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pause comes before destroy; both handlers are then cleared so no queued start, retry, switch
    // or state change runs afterwards.
    if (streamingManager != null) {
      streamingManager.pause();
      streamingManager.destroy();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    mainHandler.removeCallbacksAndMessages(null);
    // Cleared only after both handlers are emptied, because the state runnables call stateHandler
    // without a null check.
    this.stateHandler=null;
  }

  /**
   * Shared by every AV profile, built from 44100 and 48 * 1024.
   */
  StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(
      44100, 48 * 1024);
  /**
   * Twelve levels that share 26 and 48 and differ only in the middle argument, which rises by 1024
   * * 50 from 1024 * 250 at index 0 to 1024 * 800 at index 11.
   */
  StreamingProfile.AVProfile[] avProfiles = new StreamingProfile.AVProfile[]{
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 250, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 300, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 350, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 400, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 450, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 500, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 550, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 600, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 650, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 700, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 750, 48), aProfile),
      new StreamingProfile.AVProfile(new StreamingProfile.VideoProfile(
          26, 1024 * 800, 48), aProfile)
  };
  /**
   * Read from avProfiles during field initialization, so it must stay declared after the array;
   * here it is 12.
   */
  int avProfileCount = this.avProfiles.length;
  /**
   * Index into avProfiles; adjustProfileLevel keeps it within 0..avProfileCount-1.
   */
  private int profileLevel = 5;
  /**
   * Zero at first, so the first upward step is not delayed.
   */
  long lastAdjustTime;

  // Steps the AV profile up when the frame rate is high, down when it drops.
  private void adjustProfileLevel(int fps) {
    // Upward steps happen at most once per 5000 ms. For example, fps 25 at t=10000 with
    // lastAdjustTime 4000 moves level 5 to 6 and records 10000, and a second 25 at t=14000 is
    // ignored.
    if (fps > 24) {
      long now = System.currentTimeMillis();
      if (now - this.lastAdjustTime > 5000) {
        if (profileLevel + 1 < this.avProfileCount) {
          profileLevel = profileLevel + 1;
          this.streamingProfile.setAVProfile(avProfiles[profileLevel]);
        }
        // Recorded even when already at the top level, which restarts the 5000 ms wait.
        this.lastAdjustTime = now;
      }
    } else if (fps < 18) {
      if (profileLevel - 1 >= 0) {
        profileLevel = profileLevel - 1;
        this.streamingProfile.setAVProfile(avProfiles[profileLevel]);
      }
    }
    Log.w(TAG, "当前档位:" + profileLevel);
  }

  StreamingSessionListener sessionListener = new StreamingSessionListener() {
    @Override
    public boolean onRecordAudioFailedHandled(int err) {
      // On an audio recording failure, switches to the software video codec, starts again and
      // returns true.
      streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
      streamingManager.startStreaming();
      return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
      Log.i(TAG, "onRestartStreamingHandled");
      // Returns whether the restart call succeeded.
      return streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
      // Takes the first size at least 480 high, in list order, so heights 240, 360, 720, 1080 give
      // 720. It returns null when the list is null or has no such size.
      if (list != null) {
        for (Camera.Size size : list) {
          if (size.height >= 480) {
            return size;
          }
        }
      }
      return null;
    }
  };

  StreamStatusCallback statusCallback = new StreamStatusCallback() {
    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
      // Exceptions from adjustProfileLevel are caught and ignored, so a failed adjustment never
      // propagates out of the status callback.
      try {
        adjustProfileLevel(streamStatus.videoFps);
      } catch (Exception e) {

      }
    }
  };

  AudioSourceCallback audioCallback = new AudioSourceCallback() {
    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long timestamp, boolean eof) {

    }
  };

  /**
   * Shared with surfaceCallback, which initialises it on surface creation, resizes it on change
   * and releases it on destruction; its drawFrame result is what onDrawFrame returns to the
   * manager.
   */
  private FrameRenderer renderer = new FrameRenderer();

  SurfaceTextureCallback surfaceCallback = new SurfaceTextureCallback() {
    @Override
    public void onSurfaceCreated() {
      Log.i(TAG, "onSurfaceCreated");
      renderer.init(context);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
      Log.i(TAG, "onSurfaceChanged width:" + width + ",height:" + height);
      renderer.onSizeChanged(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
      Log.i(TAG, "onSurfaceDestroyed");
      renderer.release();
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, float[] floats) {
      return renderer.drawFrame(texId, width, height);
    }
  };

  StreamingStateChangedListener stateListener = new StreamingStateChangedListener() {
    @Override
    public void onStateChanged(final StreamingState state, final Object extra) {
      // Handles every state on the main looper, so the fields and stateHandler calls below run on
      // that thread. mainHandler, not handler, so the helpers clearing handler drop no state.
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          switch (state) {
            case READY:
              ready = true;
              // Read here because the library reports READY before any zoom gesture is accepted.
              maxZoom = streamingManager.getMaxZoom();
              // Schedules a start 50 ms later, first clearing all other handler work.
              startStreamingDelayed();
              break;
            case CONNECTING:
              stateHandler.onConnecting();
              Log.e(TAG, "onConnecting");
              // Message 5 is a pending retry; CONNECTING and STREAMING both cancel it.
              handler.removeMessages(5);
              break;
            case STREAMING:
              stateHandler.onStreaming();
              streaming = true;
              handler.removeMessages(5);
              Log.e(TAG, "onStreaming");
              break;
            case SHUTDOWN:
              Log.e(TAG, "onShutdown");
              break;
            case IOERROR:
              stateHandler.onIoError();
              Log.e(TAG, "onIoError");
              break;
            case UNKNOWN:
              stateHandler.onUnknown();
              Log.e(TAG, "onUnknown");
              break;
            case SENDING_BUFFER_EMPTY:
              stateHandler.onSendingBufferEmpty();
              Log.e(TAG, "onSendingBufferEmpty");
              break;
            case SENDING_BUFFER_FULL:
              stateHandler.onSendingBufferFull();
              Log.e(TAG, "onSendingBufferFull");
              break;
            case AUDIO_RECORDING_FAIL:
              Log.e(TAG, "Open AudioRecordingF Fail. id:" + extra);
              stateHandler.onAudioRecordingFail();
              break;
            case OPEN_CAMERA_FAIL:
              Log.e(TAG, "Open Camera Fail. id:" + extra);
              // The first two failures resume the manager again, and the third and any later ones
              // go to stateHandler.
              if (openCameraRetries < 2) {
                streamingManager.resume();
                openCameraRetries++;
              } else {
                stateHandler.onOpenCameraFail(extra);
              }
              break;
            case DISCONNECTED:
              stateHandler.onDisconnected();
              // Queues message 5 after 3000 ms, which clears every other handler message and
              // callback, including a pending camera switch.
              retryWithDelay(3000);
              Log.e(TAG, "onDisconnected");
              break;
            case INVALID_STREAMING_URL:
              Log.e(TAG, "Invalid streaming url:" + extra);
              stateHandler.onInvalidStreamingUrl();
              break;
            case CAMERA_SWITCHED:
              if (extra != null) {
                Log.i(TAG, "current camera id:" + extra);
              }
              Log.i(TAG, "camera switched");
              stateHandler.onCameraSwitched(extra);
              break;
            case TORCH_INFO:
              if (extra != null) {
                Log.i(TAG, "isSupportedTorch=" + extra);
              }
              stateHandler.onTorchInfo(extra);
              break;
            default:
              break;
          }
        }
      });
    }
  };

  // State changes and the first camera switch; only onDestroy clears it.
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Message codes are 0 start, 1 stop, 2 zoom, 3 toggle mute, 4 toggle beauty, 5 start and
   * reschedule, 6 pause and 7 resume; any other code logs an error.
   */
  protected Handler handler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 0:
          // startStreaming runs on a new thread, off the main looper, and that thread writes its
          // result into streaming.
          new Thread(new Runnable() {
            @Override
            public void run() {
              boolean res = streamingManager.startStreaming();
              streaming=res;
            }
          }).start();
          break;
        case 1:
          if(streamingManager.stopStreaming()) {
            streaming=false;
          }
          break;
        case 3:
          muted=!muted;
          streamingManager.mute(muted);
          break;
        case 4:
          beautyEnabled=!beautyEnabled;
          streamingManager.setVideoFilterType(
              beautyEnabled ?
                  CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY :
                  CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
          break;
        case 5:
          // Loops until cancelled: each attempt starts streaming on a new thread and then queues
          // another message 5 in 3000 ms. The loop ends when CONNECTING or STREAMING removes the
          // message or another helper clears handler.
          new Thread(new Runnable() {
            @Override
            public void run() {
              streamingManager.startStreaming();
              retryWithDelay(3000);
            }
          }).start();
          break;
        case 6:
          streamingManager.pause();
          break;
        case 7:
          streamingManager.resume();
          break;
        case 2:
          // Applies only the latest currentZoom, so several onZoom calls within 33 ms collapse
          // into one setZoomValue.
          streamingManager.setZoomValue(currentZoom);
          break;
        default:
          Log.e(TAG,"Invalid message");
          break;
      }
    }
  };

  CameraPreviewFrameView.GestureListener touchListener = new CameraPreviewFrameView.GestureListener() {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      Log.i(TAG, "onSingleTapUp X:" + e.getX() + ",Y:" + e.getY());
      if (ready) {
        configureFocusIndicator();
        streamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
        return true;
      }
      return false;
    }

    /**
     * Zooms to the given fraction of the maximum zoom.
     *
     * @param factor zoom factor, scaled by the maximum zoom
     */
    @Override
    public boolean onZoom(float factor) {
      if (ready && streamingManager.isZoomSupported()) {
        // For example, maxZoom 30 and factor 0.5 give 15, while factor 1.4 gives 42 and is clamped
        // to 30; a negative factor clamps to 0.
        currentZoom = (int) (maxZoom * factor);
        currentZoom = Math.min(currentZoom, maxZoom);
        currentZoom = Math.max(0, currentZoom);
        Log.d(TAG, "zoom ongoing, scale: " + currentZoom + ",factor:" + factor + ",maxZoom:" + maxZoom);

        // Only one zoom message is pending at a time; while one waits, currentZoom still updates
        // but the method returns false.
        if (!handler.hasMessages(2)) {
          Message m = handler.obtainMessage(2);
          handler.sendMessageDelayed(m, 33);
          return true;
        }
      }
      return false;
    }
  };

  /**
   * Prefers the third facing, then the front one, and falls back to back when neither is present.
   */
  private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacing() {
    if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
      return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
    }
    if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
      return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }
    return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
  }

  /**
   * The manager's resolvers are a HTTP-based one, the system default, then one built for a fixed
   * address; that third slot is null when building it throws.
   */
  private static DnsManager createDnsManager() {
    DnspodFree d = new DnspodFree();
    IResolver r = AndroidDnsServer.defaultResolver();
    Resolver customized = null;
    try {
      customized = new Resolver(InetAddress.getByName("119.29.29.29"));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return new DnsManager(NetworkInfo.normal, new IResolver[]{d, r, customized});
  }

  public void retryWithDelay(int millis){
    Log.e(TAG,"retryWhitDelay");
    // Clears every pending message and callback on handler, including zoom, toggles and a queued
    // camera switch, so only this retry remains.
    handler.removeCallbacksAndMessages(null);
    handler.sendMessageDelayed(handler.obtainMessage(5), millis);
  }

  public void startStreamingDelayed(){
    // Clears handler the same way retryWithDelay does, so whichever of these helpers runs last
    // wins.
    handler.removeCallbacksAndMessages(null);
    handler.sendMessageDelayed(handler.obtainMessage(0), 50);
  }

  public void switchCameraDelayed(){
    // Removes only a pending switch and leaves other messages, so repeated calls within 50 ms
    // produce a single switch.
    handler.removeCallbacks(switchCameraTask);
    handler.postDelayed(switchCameraTask, 50);
  }

  /**
   * Sets the filter directly without touching beautyEnabled, which message 4 toggles separately.
   */
  private void applyBeautyFilter(boolean enabled){
    streamingManager.setVideoFilterType(
        enabled ?
            CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY :
            CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
  }

  public void pauseStreamingDelayed(){
    // Also discards a queued start or retry, so pausing ends the retry loop.
    handler.removeCallbacksAndMessages(null);
    handler.sendMessageDelayed(handler.obtainMessage(6), 50);
  }

  public void resumeStreamingDelayed(){
    // Also discards a queued start or retry, leaving only the resume.
    handler.removeCallbacksAndMessages(null);
    handler.sendMessageDelayed(handler.obtainMessage(7), 50);
  }

  private class CameraSwitchTask implements Runnable {

    @Override
    public void run() {
      // Cycles through the ordinals: with two cameras and index 1, (1 + 1) % 2 gives 0.
      cameraFacingIndex = (cameraFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();

      CameraStreamingSetting.CAMERA_FACING_ID facingId;
      // The back facing turns the beauty filter off and the front turns it on; any other index
      // selects the third facing and leaves the filter unchanged.
      if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        applyBeautyFilter(false);
      } else if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        applyBeautyFilter(true);
      } else {
        facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
      }
      Log.i(TAG, "switchCamera:" + facingId);
      streamingManager.switchCamera(facingId);
    }
  }

  /**
   * Sets up the focus indicator view on first use.
   */
  protected void configureFocusIndicator() {
    // The indicator is looked up and registered with the manager once, and later taps reuse it.
    if (focusIndicatorLayout == null) {
      focusIndicatorLayout = (RotateLayout) rootView.findViewById(R.id.focus_indicator_rotate_layout);
      streamingManager.setFocusAreaIndicator(focusIndicatorLayout,
          focusIndicatorLayout.findViewById(R.id.focus_indicator));
    }

  }
}
