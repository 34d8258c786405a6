// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): keeps map status, overlays and the
// status and loaded listeners, draws no map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Controller of one {@link MapView}. Callbacks come on the main thread, posted:
 * <ul>
 * <li>OnMapLoadedCallback: once, after the MapView is attached to a window;</li>
 * <li>OnMapStatusChangeListener: start (old status), change and finish (new status) after every
 * animateMapStatus;</li>
 * <li>SnapshotReadyCallback: a bitmap of the MapView as it draws itself.</li>
 * </ul>
 * No touch reaches the map, so the marker- and map-click listeners are not kept; callers (tests)
 * invoke them directly. The indoor and my-location settings are not kept either, as nothing is drawn.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        /**
         * @return true when the click is consumed
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK's documented default centre (Beijing) and a city-level zoom.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean attached;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    /**
     * The callback runs once, posted after the MapView is attached to a window (at once if it
     * already is).
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        postLoadedIfReady();
    }

    void onViewAttached() {
        attached = true;
        postLoadedIfReady();
    }

    private void postLoadedIfReady() {
        if (attached && !loaded && onMapLoadedCallback != null && !destroyed) {
            mainHandler.post(() -> {
                if (!loaded && onMapLoadedCallback != null && !destroyed) {
                    loaded = true;
                    onMapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    /**
     * The new status is taken at once; the status listener hears of it when the posted
     * "animation" ends.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus old = mapStatus;
        final MapStatus now = update.applyTo(old);
        mapStatus = now;
        mainHandler.post(() -> {
            OnMapStatusChangeListener listener = onMapStatusChangeListener;
            if (listener != null && !destroyed) {
                listener.onMapStatusChangeStart(old);
                listener.onMapStatusChange(now);
                listener.onMapStatusChangeFinish(now);
            }
        });
    }

    /**
     * @return the added overlay (a {@link Marker} for MarkerOptions); its remove() takes it off
     * this map
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * Stand-in addition, not a Baidu SDK member: what is on the map now, in the order added (a
     * copy).
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /**
     * Posts a bitmap of the MapView (its size, at least 1x1) drawn as the view draws itself.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()),
                    Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }
}
