/*
 * On API 19 and up, once inflation finishes, this layout asks ActivityUtil to make the status bar
 * transparent and adds the status bar height to its own top padding, so its children sit below the
 * bar while its background extends under it.
 */
package tv.passby.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ActivityUtil;

/**
 * 支持沉浸式状态栏
 */
public class CustomTitleLayout extends RelativeLayout {


    public CustomTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast needs the layout to be inflated with an Activity context; any other context
            // throws ClassCastException here.
            ActivityUtil.setStatusBarTransparent((Activity) getContext(), true);
            // The height is added to the padding already set in XML, and onFinishInflate runs once
            // per inflation, so the padding is not added twice.
            int paddingTop = getPaddingTop() + ActivityUtil.getStatusBarHeight(getContext());
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        }
    }
}
