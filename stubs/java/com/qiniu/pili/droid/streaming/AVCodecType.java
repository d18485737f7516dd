// Stand-in for the Qiniu streaming SDK's AVCodecType: which encoders a stream would use.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC
}
