/*
 * Presents an action mode through an ActionBarContextView: title, subtitle and custom view are
 * stored on that bar, while the menu is a MenuBuilder that reports back to this class as its
 * callback. Menu selections go to the Callback's onActionItemClicked, invalidate asks the callback
 * to prepare the menu again, and finish reports destruction to the callback once. The custom view
 * is held only through a weak reference, so getCustomView can return null once the view is no
 * longer strongly held elsewhere.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public class ContextActionMode extends ActionMode implements MenuBuilder.Callback {
    private MenuBuilder menu;
    private ActionBarContextView actionBarContextView;
    private Callback callback;
    private Context context;
    private boolean titleOptional;
    private boolean finished;
    private WeakReference<View> customViewRef;

    public ContextActionMode(Context from, ActionBarContextView callingView,
                             Callback callback, boolean isFloating) {
        this.context = from;
        actionBarContextView = callingView;
        this.callback = callback;
        // The menu is built from the bar's context and shows items as actions if there is room;
        // registering this class as its callback routes selections and mode changes to
        // onMenuItemSelected and onMenuModeChange.
        menu = new MenuBuilder(callingView.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
        titleOptional = isFloating;
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarContextView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarContextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource through the context given to the constructor, then goes through
        // the CharSequence overload to the bar.
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        actionBarContextView.setTitleOptional(visible);
    }

    @Override
    public boolean isCustomTitle() {
        return actionBarContextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionBarContextView.setCustomView(view);
        // A null view clears the reference, so getCustomView then returns null.
        customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void finish() {
        // The finished flag makes finish run once: onDestroyActionMode is called at most one time,
        // and later calls do nothing.
        if (!finished) {
            finished = true;
            actionBarContextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            callback.onDestroyActionMode(this);
        }
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return actionBarContextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarContextView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on each call, from the bar's context, the same context the menu
        // was built from.
        return new ContextMenuInflater(actionBarContextView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The callback's return value tells the menu whether the item was handled.
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // invalidate runs before the bar is updated.
        invalidate();
        // The overflow is opened only after the callback has prepared the menu again.
        actionBarContextView.showOverflowMenu();
    }
}
