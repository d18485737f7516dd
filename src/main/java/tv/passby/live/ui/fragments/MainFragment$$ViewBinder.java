/*
 * Copies the four views that MainFragment needs from the inflated layout into its package-visible
 * fields, and clears them again on unbind. ButterKnife's findRequiredView fails at bind time if an
 * id is absent, so a layout missing any of these views breaks binding at once.
 */
package tv.passby.live.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // The status bar field is declared as a plain View, so it needs no cast.
    target.mStatusBar = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mToolbar = null;
    target.mStatusBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
