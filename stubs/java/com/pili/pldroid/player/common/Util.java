// Stand-in for PLDroidPlayer's common.Util: the screen size in pixels.
package com.pili.pldroid.player.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class Util {
    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Pair<>(dm.widthPixels, dm.heightPixels);
    }
}
