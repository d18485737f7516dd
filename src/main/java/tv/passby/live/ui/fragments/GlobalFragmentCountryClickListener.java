package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.LiveCountry;

/**
 * Bound to one LiveCountry at creation. Each click passes that country and the clicked view to
 * the fragment's onCountryClick, so every country needs its own instance.
 */
final class GlobalFragmentCountryClickListener implements View.OnClickListener
{
    private final GlobalFragment globalFragment;
    private final LiveCountry country;

    private GlobalFragmentCountryClickListener(GlobalFragment globalFragment, LiveCountry country)
    {
        this.globalFragment = globalFragment;
        this.country = country;
    }

    public static View.OnClickListener create(GlobalFragment globalFragment, LiveCountry country)
    {
        return new GlobalFragmentCountryClickListener(globalFragment, country);
    }

    @Override
    public void onClick(View view)
    {
        this.globalFragment.onCountryClick(this.country, view);
    }
}
