/*
 * Connects UserFragment's view fields and click handling to the views in its inflated layout. bind
 * looks up each view by id, casts it to the field's type and stores it on the target. Six views
 * get a listener that forwards to onSettingClcick, which tells them apart by id. unbind sets the
 * fourteen view fields back to null.
 */
package tv.passby.live.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the layout has no view with that id,
    // so every id here must exist in the layout. castView then casts to the field's declared type
    // and names the field again if the type does not match.
    target.mStatusBar = finder.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mUserBgView = finder.castView(finder.findRequiredView(source, R.id.userBgView, "field 'mUserBgView'"), R.id.userBgView, "field 'mUserBgView'");
    target.mUserIconView = finder.castView(finder.findRequiredView(source, R.id.userIconView, "field 'mUserIconView'"), R.id.userIconView, "field 'mUserIconView'");
    target.mUserNameView = finder.castView(finder.findRequiredView(source, R.id.userNameView, "field 'mUserNameView'"), R.id.userNameView, "field 'mUserNameView'");
    target.mUserIdView = finder.castView(finder.findRequiredView(source, R.id.userIdView, "field 'mUserIdView'"), R.id.userIdView, "field 'mUserIdView'");
    target.mUserIntroView = finder.castView(finder.findRequiredView(source, R.id.userIntroView, "field 'mUserIntroView'"), R.id.userIntroView, "field 'mUserIntroView'");
    target.mIncomeView = finder.castView(finder.findRequiredView(source, R.id.incomeView, "field 'mIncomeView'"), R.id.incomeView, "field 'mIncomeView'");
    target.mAccountView = finder.castView(finder.findRequiredView(source, R.id.accountView, "field 'mAccountView'"), R.id.accountView, "field 'mAccountView'");
    // Reused for each clickable view, so the one found instance both fills the field and receives
    // the listener.
    View view;
    view = finder.findRequiredView(source, R.id.liveCountriesView, "field 'mLiveCountriesView' and method 'onSettingClcick'");
    target.mLiveCountriesView = finder.castView(view, R.id.liveCountriesView, "field 'mLiveCountriesView'");
    // ButterKnife's debouncing listener drops a click that arrives after another one but before it
    // re-enables clicks, so a fast double tap reaches onSettingClcick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    target.mLiveTotalTimeView = finder.castView(finder.findRequiredView(source, R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'"), R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'");
    target.allPraiseView = finder.castView(finder.findRequiredView(source, R.id.allPraiseView, "field 'allPraiseView'"), R.id.allPraiseView, "field 'allPraiseView'");
    view = finder.findRequiredView(source, R.id.myAttentionView, "field 'mMyAttentionView' and method 'onSettingClcick'");
    target.mMyAttentionView = finder.castView(view, R.id.myAttentionView, "field 'mMyAttentionView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myFunsView, "field 'mMyFunsView' and method 'onSettingClcick'");
    target.mMyFunsView = finder.castView(view, R.id.myFunsView, "field 'mMyFunsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    // These three views are only click targets: they are looked up for the listener but not stored
    // on the fragment.
    view = finder.findRequiredView(source, R.id.settingView, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.incomeViewLayout, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accountLayout, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
  }

  /**
   * Clears the fourteen view fields so the fragment no longer refers to them; the click listeners
   * set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.mStatusBar = null;
    target.mToolbar = null;
    target.mUserBgView = null;
    target.mUserIconView = null;
    target.mUserNameView = null;
    target.mUserIdView = null;
    target.mUserIntroView = null;
    target.mIncomeView = null;
    target.mAccountView = null;
    target.mLiveCountriesView = null;
    target.mLiveTotalTimeView = null;
    target.allPraiseView = null;
    target.mMyAttentionView = null;
    target.mMyFunsView = null;
  }
}
