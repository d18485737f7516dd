// Stand-in for PLDroidPlayer's AspectLayout: a plain FrameLayout sized by its caller.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectLayout extends FrameLayout {
    public AspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
