// Stand-in for the Baidu map SDK's MapStatus (not served by any registry): camera centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The SDK's MapStatus has a public zoom field; here zoom is package-private.
 */
public class MapStatus {
    /** Camera centre; null only in a status built without target(..). */
    public final LatLng target;
    /** Zoom level; NaN when built without zoom(..). */
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
