// Stand-in for the Qiniu streaming SDK's AudioSourceCallback: receives recorded audio (the stand-in records none).
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, long timestamp, boolean eof);
}
