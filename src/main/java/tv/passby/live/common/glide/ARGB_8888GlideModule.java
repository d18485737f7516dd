/*
 * Glide module that keeps the parent's disk cache but decodes with ARGB_8888.
 */
package tv.passby.live.common.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * 主要提供图片的质量
 */
public class ARGB_8888GlideModule extends DefualtGlideModule {
    @Override
    protected DecodeFormat getDecodeFormat() {
        return DecodeFormat.PREFER_ARGB_8888;
    }
}
