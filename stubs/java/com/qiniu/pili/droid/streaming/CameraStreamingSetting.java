// Stand-in for the Qiniu streaming SDK's CameraStreamingSetting: camera options; the stand-in device has a back and a front camera.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }

    public enum PREVIEW_SIZE_LEVEL { SMALL, MEDIUM, LARGE }

    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }

    public static class FaceBeautySetting {
        public FaceBeautySetting(float smooth, float whiten, float redden) {
        }
    }

    CAMERA_FACING_ID facing = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    VIDEO_FILTER_TYPE filter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;

    public static int getNumberOfCameras() {
        // Fixed at two here, where the real call reports the device's camera count, so
        // hasCameraFacing gives true for back and front and false for CAMERA_FACING_3RD.
        return 2;
    }

    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        return id.ordinal() < getNumberOfCameras();
    }

    public CameraStreamingSetting setCameraId(int id) {
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        return this;
    }

    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID id) {
        facing = id;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int ms) {
        return this;
    }

    public CameraStreamingSetting setFocusMode(String mode) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE type) {
        filter = type;
        return this;
    }
}
