package tv.passby.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

/**
 * An ImageView that shows the picture at a URL, loaded through Glide.
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    /**
     * Keeps the downloaded picture itself on disk too, for pictures shown again and again.
     */
    public void setUrlAndCache(String url) {
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(this);
    }

    /**
     * A replay's cover never changes, so it is cached like setUrlAndCache; a live's cover is keyed
     * by its live so that each live keeps its own.
     */
    public void setCover(String url, String liveUid, boolean isReplay) {
        if (isReplay) {
            setUrlAndCache(url);
        } else {
            Glide.with(getContext()).load(url).signature(new StringSignature(liveUid)).into(this);
        }
    }
}
