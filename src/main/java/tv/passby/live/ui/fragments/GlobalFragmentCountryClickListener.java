package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.LiveCountry;

/**
 * Bound to one LiveCountry at creation. Each click passes that country and the clicked view to
 * the fragment's onCountryClick, so every country needs its own instance.
 */
final class GlobalFragmentCountryClickListener implements View.OnClickListener
{
    private final GlobalFragment anon;
    private final LiveCountry live;

    private GlobalFragmentCountryClickListener(GlobalFragment anon, LiveCountry live)
    {
        this.anon = anon;
        this.live = live;
    }

    public static View.OnClickListener create(GlobalFragment anon, LiveCountry live)
    {
        return new GlobalFragmentCountryClickListener(anon, live);
    }

    @Override
    public void onClick(View view)
    {
        this.anon.onCountryClick(this.live, view);
    }
}
