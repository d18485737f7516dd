package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.LiveInfo;

/**
 * Bound to one LiveInfo at creation. Each click passes that item and the clicked view to
 * the fragment's onInfoClick, so every item needs its own instance.
 */
final class GlobalFragmentInfoClickListener implements View.OnClickListener
{
    private final GlobalFragment anon;
    private final LiveInfo liveInfo;

    private GlobalFragmentInfoClickListener(GlobalFragment anon, LiveInfo liveInfo)
    {
        this.anon = anon;
        this.liveInfo = liveInfo;
    }

    public static View.OnClickListener create(GlobalFragment anon, LiveInfo liveInfo)
    {
        return new GlobalFragmentInfoClickListener(anon, liveInfo);
    }

    @Override
    public void onClick(View view)
    {
        this.anon.onInfoClick(this.liveInfo, view);
    }
}
