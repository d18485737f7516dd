// Stand-in for the Easemob chat SDK's EMConnectionListener: told on the main thread when the session connects or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** 206: logged in on another device, 207: account removed, 300: server not reachable. */
    void onDisconnected(int error);
}
