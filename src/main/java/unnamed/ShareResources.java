package unnamed;

import tv.passby.live.R;

/**
 * Pictures sent along with a shared link.
 */
public class ShareResources {

    public static class Drawables {
        public static final int share_icon = R.mipmap.share_icon;
        public static final int share_icon_corner = R.mipmap.share_icon_corner;
    }
}
