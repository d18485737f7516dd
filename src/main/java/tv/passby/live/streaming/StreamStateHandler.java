package tv.passby.live.streaming;

/**
 * What StreamingFragment reports about its stream, one call per streamer state.
 */
public interface StreamStateHandler {

    void onConnecting();

    void onStreaming();

    void onDisconnected();

    void onIoError();

    void onUnknown();

    void onSendingBufferEmpty();

    void onSendingBufferFull();

    void onAudioRecordingFail();

    void onOpenCameraFail(Object extra);

    void onInvalidStreamingUrl();

    void onCameraSwitched(Object extra);

    void onTorchInfo(Object extra);
}
