// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (not served by any registry).
package com.baidu.mapapi.search.sug;

/**
 * Called on the main thread, once per request.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
