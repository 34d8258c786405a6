// Stand-in for the Baidu search SDK's GeoCodeResult (not served by any registry): result of a forward geocode,
// which the stand-in GeoCoder never runs.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
