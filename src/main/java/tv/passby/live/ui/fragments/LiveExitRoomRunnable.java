/*
 * Captures a LiveFragment so that leaving its room can be posted or scheduled as plain Runnable
 * work. Built only through create.
 */
package tv.passby.live.ui.fragments;


/**
 * Running this calls LiveFragment.exitRoom.
 */
final class LiveExitRoomRunnable implements Runnable {
  private final LiveFragment fragment;

  private LiveExitRoomRunnable(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(LiveFragment fragment) {
    return new LiveExitRoomRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.exitRoom();
  }
}
