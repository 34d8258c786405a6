// Stand-in for the Baidu location SDK's BDLocationListener (not served by any registry).
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}, on the main thread.
 */
public interface BDLocationListener {

    /**
     * Called for every result, successful or not; {@link BDLocation#getLocType()} tells which.
     */
    void onReceiveLocation(BDLocation location);

    /**
     * Hotspot information. The stand-in never calls it.
     */
    void onConnectHotSpotMessage(String s, int i);
}
