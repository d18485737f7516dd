package unnamed;

import android.content.Context;

/**
 * Turns a picture into a blurred backdrop for a header.
 */
public class BackgroundTransform extends BlurTransformation {
    public BackgroundTransform(Context context) {
        super(context, 50);
    }
}
