// Stand-in for the Qiniu streaming SDK's StreamingStateChangedListener: told each state the streamer enters.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
