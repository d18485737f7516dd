/*
 * Binds a ViewPictureActivity to its inflated layout. bind looks up the pager and the index label
 * by id, failing if either view is absent or of the wrong type, and makes the save view call
 * savePicture. unbind clears the two view fields but leaves the click listener on the save view.
 */
package tv.passby.live.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class ViewPictureActivity$$ViewBinder<T extends ViewPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field \'mViewPager\'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field \'mViewPager\'");
    view = finder.findRequiredView(source, R.id.indexView, "field \'mIndexView\'");
    target.mIndexView = finder.castView(view, R.id.indexView, "field \'mIndexView\'");
    view = finder.findRequiredView(source, R.id.saveView, "method \'savePicture\'");
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself on
    // the next main-loop pass, so a quick double tap starts one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePicture();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndexView = null;
  }
}
