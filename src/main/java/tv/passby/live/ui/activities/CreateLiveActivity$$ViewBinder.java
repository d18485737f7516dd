/*
 * Binds the create-live screen. It stores the title input in mLiveTitleView and sends taps on the
 * start button and the five share buttons to the activity's onClick, each through a debouncing
 * listener. findRequiredView fails with the quoted description if an id is absent, and castView
 * checks that the view is an EditText.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class CreateLiveActivity$$ViewBinder<T extends CreateLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liveTitleView, "field 'mLiveTitleView'");
    target.mLiveTitleView = finder.<EditText>castView(view, R.id.liveTitleView, "field 'mLiveTitleView'");
    view = finder.findRequiredView(source, R.id.startLiveBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToWb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToQQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToWx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToPyq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToQQKj, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the title field is cleared, since it is the one view reference kept on the target; the
    // click listeners stay on their views.
    target.mLiveTitleView = null;
  }
}
