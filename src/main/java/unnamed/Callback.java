/*
 * Three events a ContextActionMode delivers: preparing its menu, a tapped menu item, and its
 * teardown.
 */
package unnamed;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

/**
 * Receives the events of a ContextActionMode.
 */
public interface Callback {
    boolean onActionItemClicked(ContextActionMode mode, MenuItem item);

    void onDestroyActionMode(ContextActionMode mode);

    void onPrepareActionMode(ContextActionMode mode, MenuBuilder menu);
}
