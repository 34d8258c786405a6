// Stand-in for the Baidu search SDK's SuggestionSearchOption (not served by any registry).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption() {
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Added to the Geocoder query when not empty.
     */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
