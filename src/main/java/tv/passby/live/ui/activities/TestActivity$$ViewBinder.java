/*
 * Binds TestActivity's two required views, the PlayerController at playerController and the
 * SurfaceView at surfaceView, into its fields by id. A missing id makes bind fail, naming the
 * field in the description. unbind sets both fields back to null, and no listeners are attached
 * here.
 */
package tv.passby.live.ui.activities;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;
import tv.passby.live.ui.widget.PlayerController;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playerController, "field 'mPlayerController'");
    target.mPlayerController = finder.castView(view, R.id.playerController, "field 'mPlayerController'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
  }

  @Override public void unbind(T target) {
    target.mPlayerController = null;
    target.mSurfaceView = null;
  }
}
