// Stand-in for the Baidu search SDK's SuggestionResult (not served by any registry).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
        super(error);
        this.suggestions = suggestions;
    }

    /**
     * Null unless error is NO_ERROR.
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Baidu's SuggestionInfo also has fields such as uid, which this stub leaves out.
     */
    public static class SuggestionInfo {
        /** Place name. */
        public String key;
        /** "" when unknown. */
        public String city;
        /** "" when unknown. */
        public String district;
        /** Null when the place has no coordinates. */
        public LatLng pt;

        SuggestionInfo() {
        }
    }
}
