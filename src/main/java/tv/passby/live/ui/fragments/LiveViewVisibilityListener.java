package tv.passby.live.ui.fragments;

import android.view.View;


import unnamed.ToggleHelper;

/**
 * Holds no fragment, so one shared instance serves every caller. It forwards to static
 * LiveFragment.onShareTipToggle.
 */
final class LiveViewVisibilityListener implements ToggleHelper.OnToggleListener {
  private static final LiveViewVisibilityListener INSTANCE = new LiveViewVisibilityListener();

  private LiveViewVisibilityListener() {
  }

  public static ToggleHelper.OnToggleListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onToggle(View v, int currentPosition, boolean isOpen) {
    LiveFragment.onShareTipToggle(v, currentPosition, isOpen);
  }
}
