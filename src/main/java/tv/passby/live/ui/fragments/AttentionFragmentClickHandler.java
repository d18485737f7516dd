package tv.passby.live.ui.fragments;

import android.view.View;


/**
 * Stateless handler kept as one shared instance. Every click passes only the view to
 * AttentionFragment.onHeaderClick.
 */
final class AttentionFragmentClickHandler implements View.OnClickListener
{
    private static final AttentionFragmentClickHandler instance = new AttentionFragmentClickHandler();

    private AttentionFragmentClickHandler()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return instance;
    }

    @Override
    public void onClick(View view)
    {
        AttentionFragment.onHeaderClick(view);
    }
}
