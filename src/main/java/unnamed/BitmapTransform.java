package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide bitmap transformation of this app.
 */
public abstract class BitmapTransform extends BitmapTransformation {
    public BitmapTransform(Context context) {
        super(context);
    }
}
