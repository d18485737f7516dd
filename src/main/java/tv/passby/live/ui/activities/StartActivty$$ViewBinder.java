/*
 * Binds StartActivty's required bgView into mBgView by id, failing with the given description if
 * the layout lacks it; unbind clears that field.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class StartActivty$$ViewBinder<T extends StartActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bgView, "field 'mBgView'");
    target.mBgView = finder.castView(view, R.id.bgView, "field 'mBgView'");
  }

  @Override public void unbind(T target) {
    target.mBgView = null;
  }
}
