/*
 * Binds the user-info dialog's views to its fields and wires its clickable views to the dialog's
 * single onClick method, following ButterKnife's ViewBinder contract. ButterKnife.bind calls bind
 * with a finder and the inflated layout as source, and each id is looked up, cast to the field
 * type and stored on the target. unbind later nulls those same fields. All eight click targets
 * share one debounced path into target.onClick, which then switches on the view id.
 */
package tv.passby.live.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class UserInfoDialog$$ViewBinder<T extends tv.passby.live.ui.widget.UserInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
   * with the quoted description rather than leaving a null field. The order of lookups is free,
   * since each one reuses the local view only until the next.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userNameView, "field 'mUserNameView'");
    target.mUserNameView = finder.castView(view, R.id.userNameView, "field 'mUserNameView'");
    view = finder.findRequiredView(source, R.id.userAllPraiseCountView, "field 'mUserAllPraiseCountView'");
    target.mUserAllPraiseCountView = finder.castView(view, R.id.userAllPraiseCountView, "field 'mUserAllPraiseCountView'");
    view = finder.findRequiredView(source, R.id.userIdView, "field 'mUserIdView'");
    target.mUserIdView = finder.castView(view, R.id.userIdView, "field 'mUserIdView'");
    view = finder.findRequiredView(source, R.id.userIntroView, "field 'mUserIntroView'");
    target.mUserIntroView = finder.castView(view, R.id.userIntroView, "field 'mUserIntroView'");
    view = finder.findRequiredView(source, R.id.liveStateView, "field 'mLiveStateView' and method 'onClick'");
    // The field is declared as a plain View, so no cast is needed here; the same holds for
    // mCountriesLayout below.
    target.mLiveStateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, so a
    // double tap cannot fire two follow or blacklist requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userIconView, "field 'mUserIconView'");
    target.mUserIconView = finder.castView(view, R.id.userIconView, "field 'mUserIconView'");
    view = finder.findRequiredView(source, R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'");
    target.mLiveTotalTimeView = finder.castView(view, R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'");
    view = finder.findRequiredView(source, R.id.attentionCountView, "field 'mAttentionCountView'");
    target.mAttentionCountView = finder.castView(view, R.id.attentionCountView, "field 'mAttentionCountView'");
    view = finder.findRequiredView(source, R.id.funsView, "field 'mFunsView'");
    target.mFunsView = finder.castView(view, R.id.funsView, "field 'mFunsView'");
    view = finder.findRequiredView(source, R.id.attentionView, "field 'mAttentionView' and method 'onClick'");
    target.mAttentionView = finder.castView(view, R.id.attentionView, "field 'mAttentionView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.countriesLayout, "field 'mCountriesLayout'");
    target.mCountriesLayout = view;
    view = finder.findRequiredView(source, R.id.defriendView, "field 'mDefriendView' and method 'onClick'");
    target.mDefriendView = finder.castView(view, R.id.defriendView, "field 'mDefriendView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These ids only carry click handling and have no field, so nothing for them is stored or
    // later cleared in unbind.
    view = finder.findRequiredView(source, R.id.reportView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attentionCountLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.funsViewLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.liveCountriesView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.playbackView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mUserNameView = null;
    target.mUserAllPraiseCountView = null;
    target.mUserIdView = null;
    target.mUserIntroView = null;
    target.mLiveStateView = null;
    target.mUserIconView = null;
    target.mLiveTotalTimeView = null;
    target.mAttentionCountView = null;
    target.mFunsView = null;
    target.mAttentionView = null;
    target.mCountriesLayout = null;
    target.mDefriendView = null;
  }
}
