/*
 * Supplier whose get delegates to HotFragment.createBannerHolder on every call and returns that
 * result unchanged, typed as Object.
 */
package tv.passby.live.ui.fragments;


import unnamed.Supplier;

final class HotFragmentDataSupplier implements Supplier
{
    private final HotFragment hotFragment;

    private HotFragmentDataSupplier(HotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    public static Supplier create(HotFragment hotFragment)
    {
        return new HotFragmentDataSupplier(hotFragment);
    }

    @Override
    public Object get()
    {
        return this.hotFragment.createBannerHolder();
    }
}
