package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMMessage;


import rx.functions.Func1;

/**
 * The tag is fixed when this is created, and every message is passed to buildTextObservable with
 * that same tag.
 */
final class LiveTaggedMessageFilter implements Func1 {
  private final LiveFragment fragment;
  private final String tag;

  private LiveTaggedMessageFilter(LiveFragment fragment, String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  public static Func1 create(LiveFragment fragment, String tag) {
    return new LiveTaggedMessageFilter(fragment, tag);
  }

  @Override
  public Object call(Object message) {
    return fragment.buildTextObservable(tag, (EMMessage) message);
  }
}
