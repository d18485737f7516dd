/*
 * Glide bitmap target carrying a public String key set at construction; subclasses still implement
 * onResourceReady.
 */
package tv.passby.live.common.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

public abstract class BitmapKeyTarget extends SimpleTarget<Bitmap> {
    public String key;

    public BitmapKeyTarget(String key) {
        this.key = key;
    }
}
