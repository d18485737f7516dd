/*
 * Binds LiveActivity's view pager, background image and close button from the layout into its
 * fields, and sends close clicks to exit() through a debouncing listener. unbind sets the same
 * three fields back to null. findRequiredView reports the quoted field text when an id is missing
 * from the layout.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;
import tv.passby.live.ui.widget.CustomViewPager;

public class LiveActivity$$ViewBinder<T extends tv.passby.live.ui.activities.LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.liveBgView, "field 'mLiveBgView'");
    target.mLiveBgView = finder.castView(view, R.id.liveBgView, "field 'mLiveBgView'");
    view = finder.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'exit'");
    // The field is a plain View, so no cast is needed, and the same view also gets the click
    // listener.
    target.mCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mLiveBgView = null;
    target.mCloseBtn = null;
  }
}
