/*
 * Shows ordinary gifts in a fixed set of GiftShowView slots taken from the inflated layout. A new
 * gift whose message id matches one already showing or waiting is folded into it through addCount.
 * Otherwise it joins pendingGifts, and one empty slot, if there is one, receives a GiftView for
 * it. When a slot reports that it is idle, the finished gift leaves showingGifts and the slot
 * takes the next pending gift; clear stops that refill until addGift runs again.
 */
package tv.passby.live.ui.widget.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import tv.passby.live.R;
import tv.passby.live.entity.Gift;

import unnamed.Logger;

public class GiftShowLayout extends RelativeLayout implements GiftShowView.OnGiftShowViewIdleListener {

    private LinearLayout normalLayout;
    private Queue<Gift> pendingGifts = new ArrayDeque<>();

    /**
     * Gifts that currently own a GiftView; entries enter in getGiftView and leave in
     * onGiftShowViewIdle or clear.
     */
    private List<Gift> showingGifts = new ArrayList<>();

    /**
     * Set by clear and reset by fillIdleViews, so idle callbacks from animations that are still
     * running after clear pull no new gifts.
     */
    private boolean released;

    public GiftShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();


    }

    public GiftShowLayout(Context context) {
        this(context, null);
    }

    public GiftShowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.gitf_show_layout, this, true);
        normalLayout = (LinearLayout) findViewById(R.id.normalGiftLayout);

        // Every child of normalGiftLayout must be a GiftShowView, or this cast fails.
        for (int i = normalLayout.getChildCount() - 1; i >= 0; i--) {
            ((GiftShowView) normalLayout.getChildAt(i)).setOnGiftShowViewIdleListener(this);
        }
    }


    public void addGift(Gift gift) {
        if (gift == null || TextUtils.isEmpty(gift.getMessageId()))
            return;

        //正在显示中，合并到正在显示中的礼物
        if (mergeIntoShowing(gift)) {
            return;
        }

        //正在排队中，合并到排队中的礼物
        if (mergeIntoPending(gift)) {
            return;
        }


        pendingGifts.add(gift);
        fillIdleViews();
    }

    private boolean mergeIntoPending(Gift gift) {
        for (Gift pending : pendingGifts) {
            if (gift.getMessageId().equals(pending.getMessageId())) {
                pending.addCount();
                return true;
            }
        }

        return false;
    }

    private boolean mergeIntoShowing(Gift gift) {
        for (Gift showing : showingGifts) {
            if (gift.getMessageId().equals(showing.getMessageId())) {
                showing.addCount();
                return true;
            }
        }

        return false;
    }


    private void fillIdleViews() {
        released = false;
        // Scans from the last slot to the first and fills at most one empty slot per call; for
        // example, with two slots both busy, a third gift stays pending until onGiftShowViewIdle
        // picks it up.
        for (int i = normalLayout.getChildCount() - 1; i >= 0; i--) {
            GiftShowView giftShowView = (GiftShowView) normalLayout.getChildAt(i);
            if (giftShowView.getChildCount() == 0) {

                GiftView giftView = getGiftView();
                if (giftView != null) {
                    giftShowView.addGiftView(giftView);
                    break;
                }
            }
        }


    }

    private synchronized GiftView getGiftView() {
        // Moves the head of the queue into showingGifts; returns null when nothing is pending.
        Gift d = pendingGifts.poll();
        GiftView v = null;
        if (d != null) {
            showingGifts.add(d);
            v = new GiftView(getContext(), d);
        }


        return v;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onGiftShowViewIdle(GiftShowView view, Gift gift) {
        //此时已经释放了资源
        if (released) return;

        Logger.debug("空闲");
        // Removed before polling, so a later gift with the same message id is queued afresh
        // instead of merging into one that has finished.
        showingGifts.remove(gift);
        GiftView giftView = getGiftView();

        if (giftView != null) {
            view.addGiftView(giftView);
        }


    }


    public void clear() {
        released = true;
        pendingGifts.clear();
        // Only the lists are emptied; GiftViews already on screen keep running, and their idle
        // callbacks are ignored.
        showingGifts.clear();
    }
}
