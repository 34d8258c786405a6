// Stand-in for the Baidu map SDK's UiSettings (not served by any registry): gesture/compass switches; the stand-in
// map has neither, so they change nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
