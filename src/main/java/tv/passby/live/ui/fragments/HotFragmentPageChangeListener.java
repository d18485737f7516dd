package tv.passby.live.ui.fragments;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;


/**
 * Implements OnItemClickListener, not a page-change listener. One shared instance forwards the
 * clicked index to HotFragment.onBannerItemClick.
 */
final class HotFragmentPageChangeListener implements OnItemClickListener
{
    private static final HotFragmentPageChangeListener instance = new HotFragmentPageChangeListener();

    private HotFragmentPageChangeListener()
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
