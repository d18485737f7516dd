// Stand-in for the Qiniu streaming SDK's StreamingEnv: keeps the application context.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
