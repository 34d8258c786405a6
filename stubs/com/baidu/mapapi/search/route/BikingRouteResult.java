// Stand-in for the Baidu search SDK's BikingRouteResult (not served by any registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines;

    BikingRouteResult(ERRORNO error, List<BikingRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    /**
     * One line (NO_ERROR).
     */
    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
