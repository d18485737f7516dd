/*
 * Wires the views of LiveEndActivity. bind finds each required view by id and stores the five
 * field views on the target. It gives the attention button, the return button and the five share
 * buttons a debouncing listener that forwards to target.onClick. The share buttons are looked up
 * only for their listeners and are not stored, and unbind nulls just the five stored fields.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;

public class LiveEndActivity$$ViewBinder<T extends tv.passby.live.ui.activities.LiveEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewerCountView, "field 'mViewerCountView'");
    target.mViewerCountView = finder.castView(view, R.id.viewerCountView, "field 'mViewerCountView'");
    view = finder.findRequiredView(source, R.id.incomeView, "field 'mIncomeView'");
    target.mIncomeView = finder.castView(view, R.id.incomeView, "field 'mIncomeView'");
    // The description string names both the field and the method, so a missing attentionView is
    // reported for both uses.
    view = finder.findRequiredView(source, R.id.attentionView, "field 'mAttentionView' and method 'onClick'");
    target.mAttentionView = finder.castView(view, R.id.attentionView, "field 'mAttentionView'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so repeated fast
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.incomeLayout, "field 'mIncomeLayout'");
    // incomeLayout and returnHomeView are plain View fields, so they are stored without a cast.
    target.mIncomeLayout = view;
    view = finder.findRequiredView(source, R.id.returnHomeView, "field 'mReturnHomeView' and method 'onClick'");
    target.mReturnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToWb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToWx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToPyq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToQQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shartToQQKj, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Listeners stay on the views; any later access to these fields through the target finds null.
   */
  @Override public void unbind(T target) {
    target.mViewerCountView = null;
    target.mIncomeView = null;
    target.mAttentionView = null;
    target.mIncomeLayout = null;
    target.mReturnHomeView = null;
  }
}
