package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A Glide target for a bitmap load.
 */
public abstract class BitmapTarget<R> extends SimpleTarget<R> {
    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    @Override
    public void onResourceReady(R resource, GlideAnimation<? super R> animation) {
        onResourceReady(resource, (Transition<R>) (current, adapter) -> animation.animate(current, adapter));
    }
}
