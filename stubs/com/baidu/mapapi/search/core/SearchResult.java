// Stand-in for the Baidu search SDK's SearchResult (not served by any registry): common part of search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        /** Nothing matched (also: no Geocoder on this device, or the SDK was not initialised). */
        RESULT_NOT_FOUND,
        /** The Geocoder failed (network or service error). */
        NETWORK_ERROR
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
