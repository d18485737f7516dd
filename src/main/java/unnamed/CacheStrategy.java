package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide's disk cache strategies as the screens name them.
 */
public interface CacheStrategy {
    DiskCacheStrategy RESULT = DiskCacheStrategy.RESULT;
}
