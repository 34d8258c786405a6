// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): keeps the application context the
// search stand-ins (GeoCoder, SuggestionSearch) hand to android.location.Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    /**
     * Call once, e.g. from Application.onCreate. Until then the searches find nothing.
     */
    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        SDKInitializer.context = application != null ? application : context;
    }

    /**
     * Stand-in plumbing, not a Baidu SDK member: the context given to initialize, or null.
     */
    public static Context getContext() {
        return context;
    }
}
