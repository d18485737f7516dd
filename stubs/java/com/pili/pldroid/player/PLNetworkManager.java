// Stand-in for PLDroidPlayer's PLNetworkManager: the DNS cache service is only switched on and off.
package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;

public class PLNetworkManager {
    private static final PLNetworkManager INSTANCE = new PLNetworkManager();
    private boolean running;

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    public void startDnsCacheService(Context context) throws UnknownHostException {
        running = true;
    }

    public void stopDnsCacheService(Context context) {
        running = false;
    }
}
