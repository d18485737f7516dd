package tv.passby.live.ui.fragments;

import android.view.View;


import unnamed.ToggleHelper;

/**
 * Holds no fragment, so one shared instance serves every caller. It forwards to static
 * LiveFragment.onShareTipToggle.
 */
final class LiveViewToggleListener implements ToggleHelper.OnToggleListener {
  private static final LiveViewToggleListener INSTANCE = new LiveViewToggleListener();

  private LiveViewToggleListener() {
  }

  public static ToggleHelper.OnToggleListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onToggle(View v, int position, boolean isOpen) {
    LiveFragment.onShareTipToggle(v, position, isOpen);
  }
}
