/*
 * While interception is on, the pager drops any touch whose y lies in a middle band of the screen
 * height and handles touches above or below that band as usual. When interception is off, every
 * touch is handled normally.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ActivityUtil;

public class CustomViewPager extends ViewPager {
    private final int maxTouchY;
    private int minTouchY;
    private boolean interceptEvents;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenHeight = ActivityUtil.getScreenHeight(context);
        // Example: a 1920 px tall screen gives minTouchY = 384.
        minTouchY = screenHeight / 5;
        // At density 3.0, 160 dp is 480 px, so maxTouchY = 1920 - 480 = 1440 and touches with y
        // between 384 and 1440 are dropped.
        maxTouchY = screenHeight - ActivityUtil.dpToPx(getContext(), 160.0F);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!interceptEvents) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        // The bounds are strict, so a y exactly on either edge is still dispatched; returning
        // false hands the event to no one in this pager.
        if (y > minTouchY && y < maxTouchY) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setInterceptEvent(boolean interceptEvents) {
        this.interceptEvents = interceptEvents;
    }
}
