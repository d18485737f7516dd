/*
 * Wires PlayerActivity's layout views into its fields and click handlers, for ButterKnife to run
 * on the activity's bind call. bind looks up each view by id in the source, casts it to its field
 * type when needed, and for four views attaches a click listener that forwards to an activity
 * method. unbind clears the same eleven fields afterwards. The close button gets only a handler
 * and never a field.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class PlayerActivity$$ViewBinder<T extends tv.passby.live.ui.activities.PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description text if the id is missing from
    // the inflated layout, so every id here must exist in activity_player.
    view = finder.findRequiredView(source, R.id.simpleTitleView, "field 'mTitleView'");
    target.mTitleView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView checks the view against the field's declared type, such as Toolbar here, and fails
    // with the same kind of descriptive error on a mismatch.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.VideoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.VideoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.userIconView, "field 'mUserIconView' and method 'onClickUserIconView'");
    target.mUserIconView = finder.castView(view, R.id.userIconView, "field 'mUserIconView'");
    // The debouncing listener drops extra taps that arrive before it re-enables itself, so one
    // fast double tap opens only one user dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserIconView();
      }
    });
    view = finder.findRequiredView(source, R.id.userNameView, "field 'mUserNameView'");
    target.mUserNameView = finder.castView(view, R.id.userNameView, "field 'mUserNameView'");
    view = finder.findRequiredView(source, R.id.countryView, "field 'mCountryView'");
    target.mCountryView = finder.castView(view, R.id.countryView, "field 'mCountryView'");
    view = finder.findRequiredView(source, R.id.attentionView, "field 'mAttentionView' and method 'onClickAttentionView'");
    target.mAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttentionView();
      }
    });
    view = finder.findRequiredView(source, R.id.LoadingView, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.bottomView, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'share'");
    target.mShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // Only a method is bound for closeBtn, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.closeBtn, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * Nulls the fields so the views are no longer referenced, but the click listeners set in bind
   * stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mToolbar = null;
    target.mVideoView = null;
    target.mUserIconView = null;
    target.mUserNameView = null;
    target.mCountryView = null;
    target.mAttentionView = null;
    target.mLoadingView = null;
    target.mBottomView = null;
    target.mCoordinatorLayout = null;
    target.mShareBtn = null;
  }
}
