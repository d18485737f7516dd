// Stand-in for the Qiniu streaming SDK's StreamingPreviewCallback: receives camera preview frames (the stand-in has none).
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height);
}
