// Stand-in for the Baidu map SDK's Overlay (not served by any registry): a shape kept on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    /** The map holding it; null once removed. */
    BaiduMap map;

    Overlay() {
    }

    /**
     * Takes it off its map; removing twice does nothing.
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
