/*
 * Binds WebPageActivity's WebView, progress bar and coordinator layout by id, failing if any of
 * them is missing or of the wrong type. unbind sets all three fields to null.
 */
package tv.passby.live.ui.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class WebPageActivity$$ViewBinder<T extends WebPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field \'mWebView\'");
    target.mWebView = finder.castView(view, R.id.webView, "field \'mWebView\'");
    view = finder.findRequiredView(source, R.id.progressBar, "field \'mProgressBar\'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field \'mProgressBar\'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field \'mCoordinatorLayout\'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field \'mCoordinatorLayout\'");
  }

  /**
   * Only drops the activity's references; it does not stop or destroy the WebView.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mProgressBar = null;
    target.mCoordinatorLayout = null;
  }
}
