/*
 * Binds UpdateDialogActivity's five views by id and gives the cancel and update buttons a
 * DebouncingOnClickListener that forwards taps to target.onClick, which branches on the view id.
 * Every lookup is required, so a layout missing any of these ids makes bind fail, naming the field
 * in the description. unbind nulls all five fields but leaves the listeners on the views.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.numberprogressbar.NumberProgressBar;

import tv.passby.live.R;

public class UpdateDialogActivity$$ViewBinder<T extends UpdateDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.updateInfoView, "field 'mUpdateInfoView'");
    target.mUpdateInfoView = finder.castView(view, R.id.updateInfoView, "field 'mUpdateInfoView'");
    view = finder.findRequiredView(source, R.id.cancleView, "field 'mCancleView' and method 'onClick'");
    target.mCancleView = finder.castView(view, R.id.cancleView, "field 'mCancleView'");
    // Debouncing ignores further taps until the current one has been handled, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updateView, "field 'mUpdateView' and method 'onClick'");
    target.mUpdateView = finder.castView(view, R.id.updateView, "field 'mUpdateView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mNumberProgressBar'");
    target.mNumberProgressBar = finder.castView(view, R.id.progressBar, "field 'mNumberProgressBar'");
    view = finder.findRequiredView(source, R.id.versionNameView, "field 'mVersionNameView'");
    target.mVersionNameView = finder.castView(view, R.id.versionNameView, "field 'mVersionNameView'");
  }

  @Override public void unbind(T target) {
    target.mUpdateInfoView = null;
    target.mCancleView = null;
    target.mUpdateView = null;
    target.mNumberProgressBar = null;
    target.mVersionNameView = null;
  }
}
