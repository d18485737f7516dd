package tv.passby.live.ui.fragments;

import android.view.View;


import tv.passby.live.entity.LiveInfo;

/**
 * Bound to one LiveInfo at creation. Each click passes that item and the clicked view to
 * the fragment's onInfoClick, so every item needs its own instance.
 */
final class GlobalFragmentInfoClickListener implements View.OnClickListener
{
    private final GlobalFragment globalFragment;
    private final LiveInfo liveInfo;

    private GlobalFragmentInfoClickListener(GlobalFragment globalFragment, LiveInfo liveInfo)
    {
        this.globalFragment = globalFragment;
        this.liveInfo = liveInfo;
    }

    public static View.OnClickListener create(GlobalFragment globalFragment, LiveInfo liveInfo)
    {
        return new GlobalFragmentInfoClickListener(globalFragment, liveInfo);
    }

    @Override
    public void onClick(View view)
    {
        this.globalFragment.onInfoClick(this.liveInfo, view);
    }
}
