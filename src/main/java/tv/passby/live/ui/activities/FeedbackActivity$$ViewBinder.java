/*
 * Connects the feedback layout to FeedbackActivity. bind stores the content and contact EditTexts
 * in the target's fields. It sends clicks on both the clear icon and the submit view to the single
 * target.onClick, passing the clicked view so the activity can tell them apart by id. Both
 * listeners are debouncing ones. unbind clears only the two fields and leaves the listeners on the
 * views.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedContentView, "field 'mFeedContentView'");
    target.mFeedContentView = finder.castView(view, R.id.feedContentView, "field 'mFeedContentView'");
    view = finder.findRequiredView(source, R.id.contactView, "field 'mContactView'");
    target.mContactView = finder.castView(view, R.id.contactView, "field 'mContactView'");
    view = finder.findRequiredView(source, R.id.clearIconView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submitView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFeedContentView = null;
    target.mContactView = null;
  }
}
