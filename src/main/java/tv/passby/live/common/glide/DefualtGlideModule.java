/*
 * Glide module that sets two options before Glide starts, the shared disk cache from
 * DiskCacheFactoryHolder and a decode format, and routes GlideUrl loads through OkHttpModelLoader.
 * getDecodeFormat is the hook that subclasses such as ARGB_8888GlideModule override; here it
 * returns DecodeFormat.DEFAULT.
 */
package tv.passby.live.common.glide;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

/**
 * GlideModule 可定义加载url认证过程
 * 可控制本地缓存策略
 */
public class DefualtGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(DiskCacheFactoryHolder.getInstance());

        builder.setDecodeFormat(getDecodeFormat());
    }

    protected DecodeFormat getDecodeFormat() {
        return DecodeFormat.DEFAULT;
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // GlideUrl models load as InputStream through OkHttp.
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.OkHttpFactory());
    }
}
