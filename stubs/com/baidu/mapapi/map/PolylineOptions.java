// Stand-in for the Baidu map SDK's PolylineOptions (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions() {
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points == null ? null : new ArrayList<>(points);
        return this;
    }

    /**
     * The SDK draws the line in this colour; this stub drops it.
     */
    public PolylineOptions color(int color) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (points == null || points.size() < 2 || points.contains(null)) {
            throw new IllegalArgumentException("a polyline needs at least 2 points");
        }
        return new Overlay();
    }
}
