/*
 * Downscales a bitmap, box-blurs it in two separable passes and returns the small blurred copy,
 * which Glide then shows stretched. The transform shrinks the image by SCALE, runs blurRows over
 * the rows, and writes the result turned on its side. A second blurRows call on that turned copy
 * blurs the original columns and turns it back. getId folds the radius into Glide's cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs a bitmap: it is scaled down 8 times and box-blurred across and down.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SCALE = 8;
    private final int radius;

    public BlurTransformation(Context context) {
        this(context, 25);
    }

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division can reach 0 for images under 8 pixels on a side, so each side is held
        // at 1 or more; a 400x300 bitmap becomes 50x37.
        int w = Math.max(1, toTransform.getWidth() / SCALE), h = Math.max(1, toTransform.getHeight() / SCALE);
        // The radius shrinks with the image: 25 gives 3, 50 gives 6, and anything below 16 gives
        // 1.
        int r = Math.max(1, radius / SCALE);
        int[] pixels = new int[w * h], turned = new int[w * h];
        Bitmap.createScaledBitmap(toTransform, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, turned, w, h, r);
        // Width and height are swapped here because the first pass wrote its output turned.
        blurRows(turned, pixels, h, w, r);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with r neighbours on each side of its row and writes the result turned. */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the row's ends, so n is smaller near the edges and is
                // at least 1 since x itself is always inside.
                for (int i = Math.max(0, x - r); i <= Math.min(w - 1, x + r); i++, n++) {
                    int c = in[y * w + i];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Writing at x * h + y instead of y * w + x turns the output, putting this row's
                // pixels in a column.
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public String getId() {
        // Glide caches transformed results by this id, so transforms with different radii keep
        // separate entries.
        return "BlurTransformation" + radius;
    }
}
