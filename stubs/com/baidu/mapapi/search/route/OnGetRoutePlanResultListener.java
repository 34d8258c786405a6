// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (not served by any registry): only the biking
// result exists here.
package com.baidu.mapapi.search.route;

/**
 * Called on the main thread.
 */
public interface OnGetRoutePlanResultListener {

    void onGetBikingRouteResult(BikingRouteResult result);
}
