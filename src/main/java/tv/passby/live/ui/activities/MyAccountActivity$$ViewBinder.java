/*
 * Wires MyAccountActivity's view fields and its click handler to the layout. bind looks up each id
 * in source, casts the view to the field's type and assigns it, and sends clicks on the recharge
 * question view to onClick through a debouncing listener. unbind clears the four fields again but
 * leaves the click listener on its view.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    target.mContentView = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.balanceView, "field 'mBalanceView'");
    target.mBalanceView = finder.castView(view, R.id.balanceView, "field 'mBalanceView'");
    view = finder.findRequiredView(source, R.id.rechargeQuestionView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;
    target.mBalanceView = null;
  }
}
