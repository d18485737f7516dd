/*
 * Builds its three children in code. The title comes from the android:text attribute, the centre
 * LinearLayout is filled by callers through getCenterLayout, and the sub text is set through
 * setSubText.
 */
package tv.passby.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text), a free centre area and a sub text at the end.
 */
public class SimpleItemView extends LinearLayout {
    private final LinearLayout centerLayout;
    private final TextView subTextView;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android.R.attr.text is requested, so index 0 is that attribute, and the array is
        // recycled right after it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        a.recycle();
        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        subTextView = new TextView(context);
        addView(titleView);
        // Width 0 with weight 1 gives the centre all the space left by the two texts, which pushes
        // the sub text to the end.
        addView(centerLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(subTextView);
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    public void setSubText(String text) {
        subTextView.setText(text);
    }
}
