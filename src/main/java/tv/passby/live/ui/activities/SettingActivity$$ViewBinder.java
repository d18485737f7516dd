/*
 * Connects SettingActivity to its layout. bind looks up each required view in source by id, stores
 * the five views the activity keeps as fields, and gives every clickable row a
 * DebouncingOnClickListener that forwards to target.onClick; unbind clears those fields. Three
 * rows (clearCacheView, blacklistView, checkVersionView) are both stored and clickable. toggleBtn
 * and versionView are only stored, and quitView, feedbackView and aboutView are only clickable, so
 * unbind has nothing of theirs to clear. Each description names the field or method that needs the
 * view, for ButterKnife's error when the id is absent.
 */
package tv.passby.live.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.passby.live.R;
import tv.passby.live.ui.widget.SimpleItemView;
import tv.passby.live.ui.widget.ToggleButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.clearCacheView, "field 'mClearCacheView' and method 'onClick'");
        target.mClearCacheView = finder.castView(view, R.id.clearCacheView, "field 'mClearCacheView'");
        // The listener goes on the same view that was cast into the field, so the stored row and
        // the tapped row are one view; target.onClick tells rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.blacklistView, "field 'mblacklistView' and method 'onClick'");
        target.mblacklistView = finder.castView(view, R.id.blacklistView, "field 'mblacklistView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkVersionView, "field 'mCheckVersionView' and method 'onClick'");
        target.mCheckVersionView = finder.castView(view, R.id.checkVersionView, "field 'mCheckVersionView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toggleBtn, "field 'mToggleButton'");
        target.mToggleButton = finder.castView(view, R.id.toggleBtn, "field 'mToggleButton'");
        view = finder.findRequiredView(source, R.id.versionView, "field 'mVersionView'");
        target.mVersionView = finder.castView(view, R.id.versionView, "field 'mVersionView'");
        // The view is looked up only to attach the listener and is never kept, which is why the
        // description names just the method.
        view = finder.findRequiredView(source, R.id.quitView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.feedbackView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aboutView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the stored fields are cleared; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.mClearCacheView = null;
        target.mblacklistView = null;
        target.mCheckVersionView = null;
        target.mToggleButton = null;
        target.mVersionView = null;
    }
}
