// Stand-in for the Baidu map SDK's PolygonOptions (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolygonOptions() {
    }

    public PolygonOptions points(List<LatLng> points) {
        this.points = points == null ? null : new ArrayList<>(points);
        return this;
    }

    /**
     * Stroke and fill colour are dropped in this stub; the Baidu SDK keeps them for drawing.
     */
    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (points == null || points.size() < 3 || points.contains(null)) {
            throw new IllegalArgumentException("a polygon needs at least 3 points");
        }
        return new Overlay();
    }
}
