// Stand-in for the Qiniu streaming SDK's StreamingState: the states a streamer reports.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    UNKNOWN, PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, DISCONNECTED, INVALID_STREAMING_URL,
    SENDING_BUFFER_EMPTY, SENDING_BUFFER_FULL, AUDIO_RECORDING_FAIL, OPEN_CAMERA_FAIL, CAMERA_SWITCHED, TORCH_INFO
}
