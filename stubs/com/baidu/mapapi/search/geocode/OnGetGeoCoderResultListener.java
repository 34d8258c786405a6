// Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (not served by any registry).
package com.baidu.mapapi.search.geocode;

/**
 * Called on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
