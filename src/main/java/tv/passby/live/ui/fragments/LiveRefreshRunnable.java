package tv.passby.live.ui.fragments;


/**
 * Running this calls LiveFragment.exitRoom, whatever the class name suggests.
 */
final class LiveRefreshRunnable implements Runnable {
  private final LiveFragment fragment;

  private LiveRefreshRunnable(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(LiveFragment fragment) {
    return new LiveRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.exitRoom();
  }
}
