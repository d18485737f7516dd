/*
 * Binds one User to a View.OnClickListener. A click calls onUserClick on the owning LiveFragment
 * with that fixed User and the clicked view, so each user needs its own listener.
 */
package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.User;

final class LiveUserClickListener implements View.OnClickListener {
  private final LiveFragment owner;
  private final User user;

  private LiveUserClickListener(LiveFragment owner, User user) {
    this.owner = owner;
    this.user = user;
  }

  public static View.OnClickListener create(LiveFragment owner, User user) {
    return new LiveUserClickListener(owner, user);
  }

  @Override
  public void onClick(View v) {
    owner.onUserClick(user, v);
  }
}
