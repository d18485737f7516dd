/*
 * Holds a MainTabAdapter and a tab position that are fixed at creation. Each click calls
 * onTabClick with that stored position and the clicked view, so a separate listener must be
 * created for each position.
 */
package tv.passby.live.ui.fragments;

import android.view.View;


final class MainItemClickListener implements View.OnClickListener {
  private final MainFragment.MainTabAdapter handler;
  private final int position;

  private MainItemClickListener(MainFragment.MainTabAdapter handler, int position) {
    this.handler = handler;
    this.position = position;
  }

  public static View.OnClickListener create(MainFragment.MainTabAdapter handler, int position) {
    return new MainItemClickListener(handler, position);
  }

  @Override
  public void onClick(View v) {
    handler.onTabClick(position, v);
  }
}
