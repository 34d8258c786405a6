// Stand-in for the Baidu map SDK's MapView (not served by any registry): keeps state, draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout that owns one {@link BaiduMap}. Usable from XML layouts. Once attached to a
 * window it tells its map, which then reports itself loaded.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    /**
     * No scale bar is drawn either way.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * No zoom buttons are drawn either way.
     */
    public void showZoomControls(boolean show) {
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here; the SDK's MapView expects this and onPause from the Activity's matching methods
     * to run its map's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The map drops its overlays and pending callbacks.
     */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onViewAttached();
    }
}
