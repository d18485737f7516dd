package tv.passby.live.ui.fragments;

import android.content.Context;
import android.view.View;


import tv.passby.live.entity.Banner;

/**
 * Bound to one Banner and one Context. Each click forwards both, with the view, to
 * HotFragment.onBannerClick. Holding the Context keeps it reachable.
 */
final class HotFragmentBannerClickListener implements View.OnClickListener
{
    private final Banner banner;
    private final Context context;

    private HotFragmentBannerClickListener(Banner banner, Context context)
    {
        this.banner = banner;
        this.context = context;
    }

    public static View.OnClickListener create(Banner banner, Context context)
    {
        return new HotFragmentBannerClickListener(banner, context);
    }

    @Override
    public void onClick(View view)
    {
        HotFragment.onBannerClick(this.banner, this.context, view);
    }
}
