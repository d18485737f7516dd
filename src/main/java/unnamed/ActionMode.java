/*
 * Abstract base for an action mode: subclasses supply the title, subtitle, custom view, menu and
 * lifecycle calls, while the base stores only an arbitrary tag and a visibility flag. A Callback
 * receives the mode and its Menu at creation, at preparation, on an item click and at destruction.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {
    /**
     * ActionMode的Callback接口，和Menu（动作菜单）显示相关
     */
    public interface Callback {
        boolean onCreateActionMode(ActionMode actionMode, Menu menu);

        boolean onActionItemClicked(ActionMode actionMode, MenuItem item);

        void onDestroyActionMode(ActionMode actionMode);

        boolean onPrepareActionMode(ActionMode actionMode, Menu menu);
    }

    /**
     * Any object the caller supplies; the base class only stores and returns it.
     */
    private Object tag;
    private boolean visible;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence title);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    /**
     * Defaults to false; a subclass that shows a custom title overrides it.
     */
    public boolean isCustomTitle() {
        return false;
    }

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(int resId);
}
