// Stand-in for the Qiniu streaming SDK's SurfaceTextureCallback: the GL hook on camera frames (the stand-in draws none).
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
