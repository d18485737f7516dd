package tv.passby.live.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;
import tv.passby.live.ui.widget.SimpleItemView;
import tv.passby.live.ui.widget.UserIconView;

/**
 * Attaches UserFragment's fields and click handlers to views in its inflated layout. Every id
 * looked up here must exist in that layout, because findRequiredView throws when a view is
 * missing.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted text only names the field in the error raised when the view is absent or has the
    // wrong type.
    target.mStatusBar = (View) finder.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mUserBgView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.userBgView, "field 'mUserBgView'"), R.id.userBgView, "field 'mUserBgView'");
    target.mUserIconView = (UserIconView) finder.castView((View) finder.findRequiredView(source, R.id.userIconView, "field 'mUserIconView'"), R.id.userIconView, "field 'mUserIconView'");
    target.mUserNameView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userNameView, "field 'mUserNameView'"), R.id.userNameView, "field 'mUserNameView'");
    target.mUserIdView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userIdView, "field 'mUserIdView'"), R.id.userIdView, "field 'mUserIdView'");
    target.mUserIntroView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userIntroView, "field 'mUserIntroView'"), R.id.userIntroView, "field 'mUserIntroView'");
    target.mIncomeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.incomeView, "field 'mIncomeView'"), R.id.incomeView, "field 'mIncomeView'");
    target.mAccountView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.accountView, "field 'mAccountView'"), R.id.accountView, "field 'mAccountView'");
    View view;
    // One lookup serves as both the field and the click target for the live-countries row.
    view = (View) finder.findRequiredView(source, R.id.liveCountriesView, "field 'mLiveCountriesView' and method 'onSettingClcick'");
    target.mLiveCountriesView = (SimpleItemView) finder.castView(view, R.id.liveCountriesView, "field 'mLiveCountriesView'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens one screen. Every listener here routes to onSettingClcick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    target.mLiveTotalTimeView = (SimpleItemView) finder.castView((View) finder.findRequiredView(source, R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'"), R.id.liveTotalTimeView, "field 'mLiveTotalTimeView'");
    target.allPraiseView = (SimpleItemView) finder.castView((View) finder.findRequiredView(source, R.id.allPraiseView, "field 'allPraiseView'"), R.id.allPraiseView, "field 'allPraiseView'");
    view = (View) finder.findRequiredView(source, R.id.myAttentionView, "field 'mMyAttentionView' and method 'onSettingClcick'");
    target.mMyAttentionView = (SimpleItemView) finder.castView(view, R.id.myAttentionView, "field 'mMyAttentionView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.myFunsView, "field 'mMyFunsView' and method 'onSettingClcick'");
    target.mMyFunsView = (SimpleItemView) finder.castView(view, R.id.myFunsView, "field 'mMyFunsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    // settingView, incomeViewLayout and accountLayout have no field. They are looked up only to
    // attach the listener.
    view = (View) finder.findRequiredView(source, R.id.settingView, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.incomeViewLayout, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.accountLayout, "method 'onSettingClcick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClcick(p0);
      }
    });
  }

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
