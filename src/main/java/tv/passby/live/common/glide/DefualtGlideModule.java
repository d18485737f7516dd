package tv.passby.live.common.glide;

import android.content.Context;

import java.io.InputStream;

import unnamed.aj;
import unnamed.ak;
import unnamed.ax;
import unnamed.cy;
import unnamed.fi;

/**
 * GlideModule 可定义加载url认证过程
 * 可控制本地缓存策略
 */
public class DefualtGlideModule implements fi {
    /**
     * Applies the shared disk cache factory first, then the decode format from the overridable
     * hook.
     */
    @Override
    public void a(Context context, ak builder) {
        builder.a(DiskCacheFactoryHolder.getInstance());

        builder.a(getDecodeFormat());
    }

    /**
     * Subclasses override this to change decode quality.
     */
    protected ax getDecodeFormat() {
        return ax.d;
    }

    @Override
    public void a(Context context, aj registry) {
        // cy models load as InputStream through OkHttp.
        registry.a(cy.class, InputStream.class,
                new OkHttpModelLoader.OkHttpFactory());
    }
}
