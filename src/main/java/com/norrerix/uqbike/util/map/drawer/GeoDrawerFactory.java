/*
 * Picks a builder for a Geo: circle if the circle checks pass, otherwise polygon, otherwise the
 * shared NothingDrawer. This way callers always get a usable Build, even for null or malformed
 * data.
 */
package com.norrerix.uqbike.util.map.drawer;

import com.baidu.mapapi.map.BaiduMap;
import com.norrerix.uqbike.model.entity.Geo;

import javax.annotation.Nullable;

public class GeoDrawerFactory {
    private static NothingDrawer nothingDrawer = new NothingDrawer();
    public static Drawer.Build createBuild(BaiduMap map, @Nullable Geo geo) {
        if (geo == null) return nothingDrawer;
        else if (CircleGeoDrawer.canDraw(geo))
            return new CircleGeoDrawer.Build(map, geo);
        else if (PolygonGeoDrawer.canDraw(geo))
            return new PolygonGeoDrawer.Build(map, geo);
        else return nothingDrawer;
    }
}
