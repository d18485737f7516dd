/*
 * Acts as one display slot that hosts a GiftView and tells its listener when the slot is free
 * again. addGiftView adds the view and subscribes to its completion, and completion hands the
 * finished gift to the idle listener.
 */
package tv.passby.live.ui.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tv.passby.live.entity.Gift;

//显示单个礼物
public class GiftShowView extends RelativeLayout implements GiftView.OnAnimCompleteListener {

    private OnGiftShowViewIdleListener idleListener;

    public GiftShowView(Context context) {
        this(context, null);
    }

    public GiftShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {

    }

    public void addGiftView(GiftView view) {
        addView(view);
        view.setOnAnimCompleteListener(this);
    }

    public void setOnGiftShowViewIdleListener(OnGiftShowViewIdleListener idleListener) {
        this.idleListener = idleListener;
    }

    @Override
    public void onAnimComplete(GiftView view, Gift data) {
        // Clearing first means the slot already reports zero children, which is what fillIdleViews
        // tests for, when the listener refills it.
        removeAllViews();
        if (idleListener != null)
            idleListener.onGiftShowViewIdle(this, data);
    }

    public interface OnGiftShowViewIdleListener {
        void onGiftShowViewIdle(GiftShowView view, Gift gift);
    }
}
