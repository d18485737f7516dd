package unnamed;

import android.content.Context;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * A banner page whose view is filled by updateView.
 */
public abstract class BannerPageHolder<T> implements Holder<T> {
    public abstract void updateView(Context context, int position, T data);

    @Override
    public void UpdateUI(Context context, int position, T data) {
        updateView(context, position, data);
    }
}
