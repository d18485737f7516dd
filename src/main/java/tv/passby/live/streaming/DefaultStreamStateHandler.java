package tv.passby.live.streaming;

/**
 * Folds the streamer states into what the host screen acts on: streaming (again) resumes, a lost
 * connection is unstable network, and camera or microphone failures are errors. The rest are
 * ignored. Subclasses override only the four callbacks they need.
 */
public class DefaultStreamStateHandler implements StreamStateHandler {

    public void onStreamResumed() {
    }

    public void onNetworkUnstable() {
    }

    public void onCameraError(Object extra) {
    }

    public void onMicrophoneError() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onStreaming() {
        onStreamResumed();
    }

    @Override
    public void onDisconnected() {
        onNetworkUnstable();
    }

    @Override
    public void onIoError() {
        onNetworkUnstable();
    }

    @Override
    public void onUnknown() {
    }

    @Override
    public void onSendingBufferEmpty() {
    }

    @Override
    public void onSendingBufferFull() {
    }

    @Override
    public void onAudioRecordingFail() {
        onMicrophoneError();
    }

    @Override
    public void onOpenCameraFail(Object extra) {
        onCameraError(extra);
    }

    @Override
    public void onInvalidStreamingUrl() {
    }

    @Override
    public void onCameraSwitched(Object extra) {
    }

    @Override
    public void onTorchInfo(Object extra) {
    }
}
