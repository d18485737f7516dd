package unnamed;

import android.content.Context;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * A banner page whose view is filled by updateUI.
 */
public abstract class BannerViewHolderCreator<T> implements Holder<T> {
    public abstract void updateUI(Context context, int position, T data);

    @Override
    public void UpdateUI(Context context, int position, T data) {
        updateUI(context, position, data);
    }
}
