/*
 * A ButterKnife binder for ViewerFragment. bind looks up the video view, the buffering indicator
 * and the aspect layout by id in source and stores them on the target, and unbind sets those three
 * fields back to null.
 */
package tv.passby.live.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.AspectLayout;
import com.pili.pldroid.player.widget.VideoView;

import tv.passby.live.R;

public class ViewerFragment$$ViewBinder<T extends ViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and uses the quoted field text in its message.
    // castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.buffering_indicator, "field 'mBufferingIndicator'");
    target.mBufferingIndicator = view;
    view = finder.findRequiredView(source, R.id.aspect_layout, "field 'mAspectLayout'");
    target.mAspectLayout = finder.castView(view, R.id.aspect_layout, "field 'mAspectLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mVideoView = null;
    target.mBufferingIndicator = null;
    target.mAspectLayout = null;
  }
}
