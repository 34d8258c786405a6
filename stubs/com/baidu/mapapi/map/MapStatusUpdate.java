// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a camera change.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Made by {@link MapStatusUpdateFactory}. Unset parts keep the current status.
 */
public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Centres on the bounds; the zoom is kept (the stand-in has no projection to fit it with).
     */
    MapStatusUpdate(LatLngBounds bounds) {
        this(bounds.getCenter(), Float.NaN);
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
