/*
 * An RxJava Func1 that casts each item to EMMessage and returns whatever
 * LiveFragment.appendMessage gives for it. An item of any other type throws ClassCastException.
 */
package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMMessage;


import rx.functions.Func1;

final class LiveAppendMessageFunc implements Func1 {
  private final LiveFragment fragment;

  private LiveAppendMessageFunc(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(LiveFragment fragment) {
    return new LiveAppendMessageFunc(fragment);
  }

  @Override
  public Object call(Object message) {
    return fragment.appendMessage((EMMessage) message);
  }
}
