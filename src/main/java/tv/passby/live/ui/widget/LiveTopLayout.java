/*
 * A top bar that slides out and back by animating translationY with a fast-out-slow-in curve.
 * slideOut moves it up by its height plus bottom margin and sets it GONE when the animation ends;
 * slideIn makes it VISIBLE and animates the translation back to 0. animating is true only while a
 * slide-out is running.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class LiveTopLayout extends LinearLayout {
    private boolean animating;
    /**
     * The interpolator is static, so every instance shares it.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public LiveTopLayout(Context context) {
        super(context);
    }

    public LiveTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void slideOut() {
        // Below API 14 the bar does not slide out at all, while slideIn still makes it visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Example: a height of 120 px with a 16 px bottom margin gives translationY = -136,
            // which lifts the bar plus its margin out of view. withLayer uses a hardware layer
            // only while the animation runs.
            ViewCompat.animate(this).translationY(-(getHeight() + getBottomMargin(this))).setInterpolator(interpolator).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            LiveTopLayout.this.animating = true;
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            LiveTopLayout.this.animating = false;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            LiveTopLayout.this.animating = false;
                            // The view becomes GONE only on a normal end; a cancelled slide-out
                            // leaves it VISIBLE, at whatever offset it had reached.
                            view.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    public void slideIn() {
        // The bar is made visible first, so the slide can be seen even after a slide-out has
        // hidden it.
        setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clearing the listener on the shared ViewCompat animator stops the slide-out listener
            // from hiding the view or resetting animating when this animation ends.
            ViewCompat.animate(this).translationY(0).setInterpolator(interpolator).withLayer().setListener(null).start();
        }

    }

    /**
     * Returns 0 when the layout params are not margin-based or are not yet set, because instanceof
     * is false for null.
     */
    private int getBottomMargin(View view) {
        int margin = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return margin;
    }
}
