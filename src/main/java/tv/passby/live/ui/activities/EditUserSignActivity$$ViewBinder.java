/*
 * Connects the sign-editing layout to its activity. bind looks up the required sign EditText and
 * stores it in the target. It also sends clicks on the clear icon to target.clear() through a
 * debouncing listener. unbind nulls the stored field so the activity stops holding the view.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class EditUserSignActivity$$ViewBinder<T extends EditUserSignActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userSignView, "field 'mUserSignView'");
    target.mUserSignView = finder.castView(view, R.id.userSignView, "field 'mUserSignView'");
    view = finder.findRequiredView(source, R.id.clearIconView, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mUserSignView = null;
  }
}
