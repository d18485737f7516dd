/*
 * Builds a padded text bubble and, on show, adds it to a CoordinatorLayout root and places it
 * centred on its anchor. Placement runs in a post, because the bubble's size is only known after
 * it has been laid out. dismiss removes the view from the root again.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A small text bubble laid over the root, above (position 0) or below its anchor view.
 */
public class ShareTipPopup {

    final View anchor;
    final int position;
    private final CoordinatorLayout root;
    private final TextView view;

    private ShareTipPopup(Builder builder) {
        anchor = builder.anchor;
        position = builder.position;
        root = builder.root;
        view = new TextView(builder.context);
        view.setText(builder.message);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The padding is 8dp at the sides and 4dp at the top and bottom; at density 2 that is 16
        // and 8 pixels.
        int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setBackgroundColor(builder.color);
    }

    void show(View.OnClickListener onClick) {
        view.setOnClickListener(onClick);
        root.addView(view, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.post(() -> {
            int[] anchorAt = new int[2];
            int[] rootAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            root.getLocationInWindow(rootAt);
            // Both locations are window coordinates, so their difference is the anchor's offset
            // inside the root. Half the width difference centres the bubble: for an anchor at 100
            // that is 80 wide and a bubble 120 wide, x = 100 + (80 - 120) / 2 = 80.
            float x = anchorAt[0] - rootAt[0] + (anchor.getWidth() - view.getWidth()) / 2f;
            // Clamps x to the range 0 to root width minus bubble width, so the bubble stays inside
            // the root horizontally.
            view.setX(Math.max(0, Math.min(x, root.getWidth() - view.getWidth())));
            // With position 0 the bubble's bottom meets the anchor's top; any other value puts its
            // top at the anchor's bottom.
            view.setY(anchorAt[1] - rootAt[1] + (position == 0 ? -view.getHeight() : anchor.getHeight()));
        });
    }

    void dismiss() {
        root.removeView(view);
    }

    public static class Builder {
        private final Context context;
        private final View anchor;
        private final CoordinatorLayout root;
        private final String message;
        private final int position;
        /**
         * The background is opaque black unless setColor is called.
         */
        private int color = 0xFF000000;

        public Builder(Context context, View anchor, CoordinatorLayout root, String message, int position) {
            this.context = context;
            this.anchor = anchor;
            this.root = root;
            this.message = message;
            this.position = position;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public ShareTipPopup build() {
            return new ShareTipPopup(this);
        }
    }
}
