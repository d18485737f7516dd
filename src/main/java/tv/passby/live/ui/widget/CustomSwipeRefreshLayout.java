/*
 * Sets all four refresh-spinner colors to the same colorBase resource from either constructor, so
 * the spinner shows one color whether it is built in code or inflated from XML.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import tv.passby.live.R;

/**
 * @Description 控制 SwipeRefreshLayout 波纹颜色
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        applyColorScheme();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    private void applyColorScheme() {
        setColorSchemeResources(R.color.colorBase, R.color.colorBase, R.color.colorBase,
                R.color.colorBase);
    }
}
