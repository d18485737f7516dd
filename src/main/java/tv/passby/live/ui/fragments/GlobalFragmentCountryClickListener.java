package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.LiveCountry;

/**
 * Bound to one LiveCountry at creation. Each click passes that country and the clicked view to
 * anon.onCountryClick, so every country needs its own instance.
 */
final class GlobalFragmentCountryClickListener implements View.OnClickListener
{
    private final GlobalFragment$1$1 anon;
    private final LiveCountry live;

    private GlobalFragmentCountryClickListener(GlobalFragment$1$1 anon, LiveCountry live)
    {
        this.anon = anon;
        this.live = live;
    }

    public static View.OnClickListener create(GlobalFragment$1$1 anon, LiveCountry live)
    {
        return new GlobalFragmentCountryClickListener(anon, live);
    }

    @Override
    public void onClick(View view)
    {
        this.anon.onCountryClick(this.live, view);
    }
}
