/*
 * Forwards every click on the view it is set on to MainFragment.onNavigationClick, passing the
 * clicked view along unchanged.
 */
package tv.passby.live.ui.fragments;

import android.view.View;


final class MainClickListener implements View.OnClickListener {
  private final MainFragment fragment;

  private MainClickListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MainFragment fragment) {
    return new MainClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onNavigationClick(v);
  }
}
