// Stand-in for the Qiniu streaming SDK's WatermarkSetting: which drawable would be stamped where.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class WatermarkSetting {
    public enum WATERMARK_SIZE { SMALL, MEDIUM, LARGE }

    int resourceId;
    WATERMARK_SIZE size = WATERMARK_SIZE.MEDIUM;
    float x, y;

    /**
     * The context is ignored, and no watermark is ever drawn in this stub.
     */
    public WatermarkSetting(Context context) {
    }

    public WatermarkSetting setResourceId(int id) {
        resourceId = id;
        return this;
    }

    public WatermarkSetting setSize(WATERMARK_SIZE size) {
        this.size = size;
        return this;
    }

    public WatermarkSetting setCustomPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
