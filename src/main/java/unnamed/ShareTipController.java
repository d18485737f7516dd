package unnamed;

import android.view.View;

/**
 * Shows one share tip at a time and reports when it goes away.
 */
public class ShareTipController {

    public interface OnTipDismissedListener {
        void onTipDismissed(View anchor, int position, boolean byUser);
    }

    private final OnTipDismissedListener listener;
    private ShareTipPopup tip;

    public ShareTipController(OnTipDismissedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tip, replacing the one on screen.
     */
    public void setTip(ShareTipPopup newTip) {
        if (tip != null) {
            dismiss(false);
        }
        tip = newTip;
        tip.show(v -> dismiss(true));
    }

    /**
     * Takes down the tip shown at this anchor, if any, so the anchor shows free of it. Returns
     * whether there was one.
     */
    public boolean findAndDismiss(View anchor) {
        if (tip == null || tip.anchor != anchor) {
            return false;
        }
        dismiss(false);
        return true;
    }

    private void dismiss(boolean byUser) {
        ShareTipPopup old = tip;
        tip = null;
        old.dismiss();
        listener.onTipDismissed(old.anchor, old.position, byUser);
    }
}
