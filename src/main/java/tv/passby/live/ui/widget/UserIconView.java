package tv.passby.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's avatar, loaded from its URL.
 */
public class UserIconView extends NetImageView {

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
