/*
 * Singleton DiskCache.Factory that Glide calls to build its disk cache in an image directory under
 * external storage, which is created if absent.
 */
package tv.passby.live.common.glide;

import android.os.Environment;

import java.io.File;

import tv.passby.live.StoragePaths;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

/**
 * 单例模式获取自定义缓存策略
 */
final class DiskCacheFactoryHolder implements DiskCache.Factory {

    private static final DiskCacheFactoryHolder instance = new DiskCacheFactoryHolder();

    private DiskCacheFactoryHolder() {
    }

    public static DiskCache.Factory getInstance() {
        return instance;
    }

    @Override
    public DiskCache build() {
        // Resolved on every build() call, so a removed directory is created again.
        File cacheLocation = new File(Environment.getExternalStorageDirectory(), StoragePaths.IMG_CACHE_DIR);
        if (!cacheLocation.exists()) {
            cacheLocation.mkdirs();
        }
        // 104857600 bytes is 100 × 1024 × 1024, so the cache is capped at 100 MiB.
        return DiskLruCacheWrapper.get(cacheLocation, 104857600);
    }
}
