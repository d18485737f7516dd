/*
 * Adapts the banner library's item-click callback to a static handler on HotFragment. Because of
 * that, the listener keeps no fragment reference.
 */
package tv.passby.live.ui.fragments;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;


/**
 * One shared instance forwards the clicked index to HotFragment.onBannerItemClick.
 */
final class HotFragmentBannerItemClickListener implements OnItemClickListener
{
    /**
     * Built when the class loads, and getInstance returns this same object every time.
     */
    private static final HotFragmentBannerItemClickListener instance = new HotFragmentBannerItemClickListener();

    private HotFragmentBannerItemClickListener()
    {
    }

    public static OnItemClickListener getInstance()
    {
        return instance;
    }

    @Override
    public void onItemClick(int i)
    {
        HotFragment.onBannerItemClick(i);
    }
}
