/*
 * Connects MainActivity's fields to the views in its layout and sends tab clicks to it. bind looks
 * up each required view in source by id and casts it to the field's type. For the three tabs it
 * also installs a click listener that calls the matching select method on target. unbind only
 * clears the four fields.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.mainTab, "field 'mMainTab' and method 'selectMainTab'");
    target.mMainTab = finder.castView(view, R.id.mainTab, "field 'mMainTab'");
    // ButterKnife's DebouncingOnClickListener holds back rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMainTab();
      }
    });
    view = finder.findRequiredView(source, R.id.liveTab, "field 'mLiveTab' and method 'selectLiveTab'");
    // No castView is needed here because mLiveTab is declared as plain View.
    target.mLiveTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLiveTab();
      }
    });
    view = finder.findRequiredView(source, R.id.userTab, "field 'mUserTab' and method 'selectUserTab'");
    target.mUserTab = finder.castView(view, R.id.userTab, "field 'mUserTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUserTab();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the references are dropped.
    target.mCoordinatorLayout = null;
    target.mMainTab = null;
    target.mLiveTab = null;
    target.mUserTab = null;
  }
}
