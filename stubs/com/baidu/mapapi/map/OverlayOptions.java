// Stand-in for the Baidu map SDK's OverlayOptions (not served by any registry): common type of the shape builders.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /**
     * Checks the options and makes the overlay BaiduMap.addOverlay keeps.
     */
    abstract Overlay newOverlay();
}
