package tv.passby.live.common.glide;

import android.os.Environment;

import java.io.File;

import tv.passby.live.StoragePaths;

import unnamed.ci;
import unnamed.cm;

/**
 * 单例模式获取自定义缓存策略
 */
final class DiskCacheFactoryHolder implements ci.a {

    private static final DiskCacheFactoryHolder instance = new DiskCacheFactoryHolder();

    private DiskCacheFactoryHolder() {
    }

    public static ci.a getInstance() {
        return instance;
    }

    @Override
    public ci a() {
        // Resolved on every a() call, so a removed directory is created again.
        File cacheLocation = new File(Environment.getExternalStorageDirectory(), StoragePaths.IMG_CACHE_DIR);
        if (!cacheLocation.exists()) {
            cacheLocation.mkdirs();
        }
        // Size cap of 104857600 bytes = 100 × 1024 × 1024, i.e. 100 MiB.
        return cm.a(cacheLocation, 104857600);
    }
}
