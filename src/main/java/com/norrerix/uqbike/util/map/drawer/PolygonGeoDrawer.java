/*
 * Draws a polygonal area on a BaiduMap as a single overlay. canDraw guards the Geo and Build holds
 * the styles. Construction converts the app's own LatLng list into map-SDK LatLng objects once, so
 * later changes to the Geo do not reach the drawn shape. draw swaps in a fresh overlay, and clean
 * removes it.
 */
package com.norrerix.uqbike.util.map.drawer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.model.entity.Geo;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeoDrawer implements Drawer{
    /**
     * Requires polygon type, at least three points (two cannot enclose an area), and no null
     * entry, because the conversion reads each point's coordinates. An empty list fails the size
     * check.
     */
    public static boolean canDraw(Geo geo) {
        boolean isPolygon = geo.getGeoType() == Geo.TYPE_POLYGON;
        boolean hasEnoughPoints = geo.getPointsC().size() > 2;
        boolean hasNoNullPoint = !geo.getPointsC().contains(null);
        return isPolygon && hasEnoughPoints && hasNoNullPoint;
    }

    private BaiduMap map;
    private List<LatLng> points;
    private int fillColor;
    private Stroke stroke;

    private Overlay overlay;

    private PolygonGeoDrawer(BaiduMap map, Geo geo,
                            int strokeWidth, int strokeColor, int fillColor) {
        this.map = map;
        this.points = toBaiduLatLngs(geo.getPointsC());
        this.stroke = new Stroke(strokeWidth, strokeColor);
        this.fillColor = fillColor;
    }

    /**
     * Keeps the input order, which defines the outline. For example, points A,B,C,D give edges
     * A-B, B-C, C-D and the closing edge D-A.
     */
    private List<LatLng> toBaiduLatLngs(List<com.norrerix.uqbike.model.entity.LatLng> latLngList) {
        List<LatLng> list = new ArrayList<>();
        for (com.norrerix.uqbike.model.entity.LatLng latLng : latLngList) {
            list.add(toBaiduLatLng(latLng));
        }
        return list;
    }

    private LatLng toBaiduLatLng(com.norrerix.uqbike.model.entity.LatLng latLng) {
        return new LatLng(latLng.getLat(), latLng.getLng());
    }

    /**
     * Removing the old overlay first keeps redraws from stacking copies of the same polygon.
     */
    @Override
    public void draw() {
        clean();
        overlay = map.addOverlay(new PolygonOptions()
                .points(points)
                .stroke(stroke)
                .fillColor(fillColor));
    }

    @Override
    public void clean() {
        if (overlay != null)
            overlay.remove();
    }

    public static class Build implements Drawer.Build{
        private BaiduMap map;
        private Geo geo;

        /**
         * Same defaults as the circle drawer, so both shape kinds look alike unless a caller
         * overrides them.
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
            // The coordinate conversion runs inside this constructor, so canDraw must already have
            // passed for this geo.
            return new PolygonGeoDrawer(map, geo, strokeWidth, strokeColor, fillColor);
        }
    }
}
