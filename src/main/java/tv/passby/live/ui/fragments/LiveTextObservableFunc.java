package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMMessage;


import rx.functions.Func1;

/**
 * The text is fixed when this is created, and every message is passed to buildTextObservable with
 * that same text.
 */
final class LiveTextObservableFunc implements Func1 {
  private final LiveFragment fragment;
  private final String text;

  private LiveTextObservableFunc(LiveFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Func1 create(LiveFragment fragment, String text) {
    return new LiveTextObservableFunc(fragment, text);
  }

  @Override
  public Object call(Object message) {
    return fragment.buildTextObservable(text, (EMMessage) message);
  }
}
