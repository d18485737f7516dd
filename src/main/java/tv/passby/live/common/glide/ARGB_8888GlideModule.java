package tv.passby.live.common.glide;

import unnamed.ax;

/**
 * 主要提供图片的质量
 */
public class ARGB_8888GlideModule extends DefualtGlideModule {
    /**
     * Raises decode quality by preferring ARGB_8888 over the parent's default format.
     */
    @Override
    protected ax getDecodeFormat() {
        return ax.PREFER_ARGB_8888;
    }
}
