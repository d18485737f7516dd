package unnamed;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Inflates the action mode's menus with the context bar's context.
 */
public class ContextMenuInflater extends MenuInflater {
    public ContextMenuInflater(Context context) {
        super(context);
    }
}
