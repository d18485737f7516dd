/*
 * ButterKnife view binder for WithdrawsDescActivity: bind finds the required bindWxView and
 * assigns it to mBindWxView, and unbind clears that field again.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class WithdrawsDescActivity$$ViewBinder<T extends WithdrawsDescActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, if the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.bindWxView, "field 'mBindWxView'");
        target.mBindWxView = finder.castView(view, R.id.bindWxView, "field 'mBindWxView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference means the target no longer holds the view after unbind.
    target.mBindWxView = null;
  }
}
