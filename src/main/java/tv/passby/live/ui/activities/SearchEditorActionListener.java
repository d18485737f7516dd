/*
 * Hands editor actions from a TextView to SearchActivity.onEditorAction and returns its boolean
 * unchanged. A true result tells the TextView the action was consumed, so its default handling is
 * skipped.
 */
package tv.passby.live.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  private final SearchActivity activity;

  private SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SearchActivity activity) {
    return new SearchEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return this.activity.onEditorAction(view, actionId, event);
  }
}
