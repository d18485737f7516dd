/*
 * A LinearLayout that forwards the three standard constructors to its parent, so it can be
 * inflated from XML with or without style attributes; it also holds one shared fast-out-slow-in
 * interpolator.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class ViewerInputBarLayout extends LinearLayout {
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public ViewerInputBarLayout(Context context) {
        super(context);
    }

    public ViewerInputBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ViewerInputBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
