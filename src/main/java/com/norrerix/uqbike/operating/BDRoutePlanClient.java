/*
 * Draws biking routes on one Baidu map. planRoute clears any previous route, subscribes to a
 * BDBikeRoutePlanSubscribe, joins the way points of every step of the first route line into one
 * polyline, and then reports that line. clearRoute cancels a pending search and erases the drawn
 * line. planning and routeOverlay hold that search and that line between calls.
 */
package com.norrerix.uqbike.operating;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.norrerix.uqbike.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Plans a biking route and draws it on the map as one line in lineColor. At most one route is
 * shown; planning again replaces it.
 */
public class BDRoutePlanClient {

    private final BaiduMap baiduMap;
    /**
     * The color is 0 until setLineColor is called. It is read only when a route arrives, so a
     * color set during the search still applies.
     */
    private int lineColor;
    private Disposable planning;
    private Overlay routeOverlay;

    public BDRoutePlanClient(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Draws the first route found from start to end and hands it to onPlanned (its distance and
     * duration). Nothing is drawn when no route is found.
     */
    public void planRoute(LatLng start, LatLng end, Consumer<BikingRouteLine> onPlanned) {
        // Clearing first disposes an older search, so its late result cannot draw a second line.
        clearRoute();
        planning = Observable.create(new BDBikeRoutePlanSubscribe(start, end))
                .subscribe(result -> {
                    BikingRouteLine line = result.getRouteLines().get(0);
                    List<LatLng> points = new ArrayList<>();
                    for (BikingRouteLine.BikingStep step : line.getAllStep()) {
                        points.addAll(step.getWayPoints());
                    }
                    // A line needs at least two points; a shorter route is still reported but
                    // draws nothing.
                    if (points.size() >= 2) {
                        routeOverlay = baiduMap.addOverlay(new PolylineOptions().points(points).color(lineColor));
                    }
                    // onPlanned runs after the line is drawn, and also when nothing was drawn, so
                    // callers get the distance and duration either way.
                    onPlanned.accept(line);
                }, RxUtils.emptyOnError());
    }

    /**
     * Stops a pending search and removes the drawn route.
     */
    public void clearRoute() {
        if (planning != null) {
            planning.dispose();
            planning = null;
        }
        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }
    }
}
