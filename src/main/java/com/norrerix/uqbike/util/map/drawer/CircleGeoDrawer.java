/*
 * Draws a circular area onto a BaiduMap as a single overlay. The factory checks canDraw first, and
 * then Build collects stroke and fill styles and creates the drawer. At construction the drawer
 * copies the first point, as the center, and the radius out of the Geo. draw replaces any earlier
 * overlay, and clean removes it.
 */
package com.norrerix.uqbike.util.map.drawer;

import android.support.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.model.entity.Geo;

public class CircleGeoDrawer implements Drawer{
    /**
     * Accepts only circle-type Geo objects whose first point is non-null. An empty point list
     * fails here, so getCenter never reads a missing element.
     */
    public static boolean canDraw(Geo geo) {
        boolean isCircle = geo.getGeoType() == Geo.TYPE_CIRCLE;
        boolean hasCenter = !geo.getPointsC().isEmpty() && geo.getPointsC().get(0) != null;
        return isCircle && hasCenter;
    }

    private BaiduMap map;
    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;

    private Overlay overlay;



    private CircleGeoDrawer(BaiduMap map, Geo geo,
                            int strokeWidth, int strokeColor, int fillColor) {
        this.map = map;
        this.center = getCenter(geo);
        this.radius = geo.getRadius();
        this.stroke = new Stroke(strokeWidth, strokeColor);
        this.fillColor = fillColor;
    }

    @NonNull
    private LatLng getCenter(Geo geo) {
        return new LatLng(geo.getPointsC().get(0).getLat(), geo.getPointsC().get(0).getLng());
    }

    /**
     * Calling clean first means that drawing twice leaves one circle on the map, not two.
     */
    @Override
    public void draw() {
        clean();
        overlay = map.addOverlay(new CircleOptions()
                .center(center).radius(radius)
                .stroke(stroke).fillColor(fillColor));
    }

    /**
     * Does nothing before the first draw, because no overlay exists yet.
     */
    @Override
    public void clean() {
        if (overlay != null)
            overlay.remove();
    }

    public static class Build implements Drawer.Build{
        private BaiduMap map;
        private Geo geo;

        /**
         * Default style is stroke width 5 with an opaque ARGB stroke colour. The fill is the same
         * colour at alpha 0x44, which is 68 of 255, or about 27%.
         */
        private int strokeWidth = 5;
        private int strokeColor = 0xff88b8ff;
        private int fillColor = 0x4488b8ff;

        public Build(BaiduMap map, Geo geo) {
            this.map = map;
            this.geo = geo;
        }

        @Override
        public Drawer.Build strokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        @Override
        public Drawer.Build strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        @Override
        public Drawer.Build fillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        @Override
        public Drawer build() {
            // Does not recheck canDraw, so the geo must already have passed it. Otherwise reading
            // the first point can fail.
            return new CircleGeoDrawer(map, geo, strokeWidth, strokeColor, fillColor);
        }
    }
}
