package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Glide's animation of a resource that is ready, as a target receives it.
 */
public interface ImageTransition<R> extends GlideAnimation<R> {
}
