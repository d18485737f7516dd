package unnamed;

import android.view.View;

public class ToggleHelper {
    /**
     * Told when the item at position is opened or closed.
     */
    public interface OnToggleListener {
        void onToggle(View v, int position, boolean isOpen);
    }
}
