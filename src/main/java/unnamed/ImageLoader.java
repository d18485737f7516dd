/*
 * A small builder over Glide with two outputs. load stores the model. asBitmap hands that model to
 * a fresh Glide bitmap request. into has Glide download the source file unchanged and reads its
 * bytes, so an animated GIF keeps its frames. asGif and toBytes return the loader unchanged and
 * only shape the call chain.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.NoAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts image loads through Glide: load(model).asBitmap() is Glide's bitmap request, and
 * load(model).asGif().toBytes().into(target) hands the target the picture's own bytes, whatever
 * its format (a GIF keeps its frames).
 */
public class ImageLoader {
    private final RequestManager manager;
    /**
     * Shared by every later call, so each request uses the last model passed to load.
     */
    private Object model;

    private ImageLoader(Context context) {
        // Glide.with binds requests to the context's lifecycle, so they stop when an activity or
        // fragment is destroyed.
        manager = Glide.with(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public BitmapTypeRequest<Object> asBitmap() {
        // Builds a new Glide request on each call.
        return manager.load(model).asBitmap();
    }

    public ImageLoader asGif() {
        return this;
    }

    public ImageLoader toBytes() {
        return this;
    }

    public void into(SimpleTarget<byte[]> target) {
        // downloadOnly skips decoding and yields the cached source file itself.
        manager.load(model).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                try {
                    // The whole file is read into memory on the callback's thread; NoAnimation
                    // means the target gets the bytes with no transition.
                    target.onResourceReady(Files.readAllBytes(file.toPath()), NoAnimation.<byte[]>get());
                } catch (IOException e) {
                    // A read failure reaches the target as a load failure, with no error drawable.
                    target.onLoadFailed(e, null);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                target.onLoadFailed(e, errorDrawable);
            }
        });
    }
}
