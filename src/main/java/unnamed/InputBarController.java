package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import tv.passby.live.ui.widget.ViewerInputBarLayout;

/**
 * Watches the window for the soft keyboard and tells the listener when it comes and goes; the
 * window itself pans or resizes to keep the input bar above it.
 */
public class InputBarController implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final Listener listener;
    private boolean keyboardShown;

    public InputBarController(Activity activity, ViewerInputBarLayout inputBar, Listener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // A keyboard covers more than a quarter of the window; a smaller gap is a system bar.
        int keyboardHeight = rootView.getHeight() - visible.bottom;
        boolean shown = keyboardHeight > rootView.getHeight() / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            listener.onKeyboardShown(keyboardHeight);
        } else {
            listener.onKeyboardHidden();
        }
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface Listener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
