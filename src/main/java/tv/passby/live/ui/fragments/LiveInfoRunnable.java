/*
 * Captures a LiveFragment and one LiveInfo reference when created. Each run calls setLiveInfo with
 * that same captured reference, which stays fixed from creation on.
 */
package tv.passby.live.ui.fragments;


import tv.passby.live.entity.LiveInfo;

final class LiveInfoRunnable implements Runnable {
  private final LiveFragment fragment;
  private final LiveInfo info;

  private LiveInfoRunnable(LiveFragment fragment, LiveInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  public static Runnable create(LiveFragment fragment, LiveInfo info) {
    return new LiveInfoRunnable(fragment, info);
  }

  @Override
  public void run() {
    fragment.setLiveInfo(info);
  }
}
