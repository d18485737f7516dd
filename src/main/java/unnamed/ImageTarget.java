package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A Glide target whose subclass takes the resource in one of the two forms below.
 */
public abstract class ImageTarget<R> extends SimpleTarget<R> {
    @Override
    public void onResourceReady(R resource, GlideAnimation<? super R> animation) {
        onResourceReady(resource, (ImageAnimation<R>) (current, adapter) -> animation.animate(current, adapter));
        onResourceReady(resource, (ImageTransition<R>) (current, adapter) -> animation.animate(current, adapter));
    }

    public void onResourceReady(R resource, ImageAnimation<? super R> animation) {
    }

    public void onResourceReady(R resource, ImageTransition<? super R> transition) {
    }
}
