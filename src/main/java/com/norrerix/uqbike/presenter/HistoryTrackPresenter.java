/*
 * Loads the track of a riding record for its view and relays location fixes to it.
 * loadHistoryTrack fetches track points through BikeService and turns them into a LatLng list. For
 * bikes that BikeUitl.isVersion3Bike accepts, the list is instead a biking route planned from the
 * first point to the last. The constructor injects its services and registers an inner listener
 * with MapLocationClient, and unsubscribe clears the pending requests and removes that listener.
 */
package com.norrerix.uqbike.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.RecordDetailContract;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Track;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.BDBikeRoutePlanSubscribe;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.BikeUitl;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HistoryTrackPresenter implements RecordDetailContract.Presenter {
    @Inject
    BikeService bikeService;
    @Inject
    MapLocationClient mapLocationClient;

    private final RecordDetailContract.View view;
    private CompositeDisposable compositeDisposable;
    private MyMapLocationListener listener;

    /**
     * inject(this) must run before addResponseListener, because mapLocationClient is null until it
     * is injected.
     */
    @Inject
    public HistoryTrackPresenter(RecordDetailContract.View view) {
        this.view = view;
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        compositeDisposable = new CompositeDisposable();
        listener = new MyMapLocationListener();
        mapLocationClient.addResponseListener(listener);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
        // Removing the listener stops later fixes from reaching view.displayLocatePosition through
        // this presenter.
        mapLocationClient.removeResponseListener(listener);
    }

    @Override
    public void loadHistoryTrack(RidingRecord record) {
        RxUtils.requestNetwork(bikeService.getHistoryTrack(Glob.token, 1, record.getMachineId(), record.getStartTime(), record.getEndTime()))
                .compose(RxUtils.applySchedulers())
                .flatMap(tracks -> {
                    // Route planning needs a start and an end, so fewer than two points fall back
                    // to plain conversion. Example: a version 3 record with 5 points uses only
                    // points 0 and 4 and yields the planned route's way points. The same 5 points
                    // for another generation give 5 LatLngs in their order.
                    if (BikeUitl.isVersion3Bike(record.getGeneration()) && tracks.size() >= 2) {
                        return getVersion3BikeTrackObservale(tracks);
                    } else {
                        return Observable.just(tracks2LatLngs(tracks));
                    }
                })
                .subscribe(
                        points -> view.loadHistoryTrackSuccess(points),
                        throwable -> Log.i("ddd", "loadHistoryTrack: " + throwable.getMessage()),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable)
                );
    }

    /**
     * Intermediate points are dropped, and only the first and last go to BDBikeRoutePlanSubscribe.
     * Its BikingRouteResult is then flattened into points.
     */
    private ObservableSource<? extends List<LatLng>> getVersion3BikeTrackObservale(List<Track> tracks) {
        Track startTrack = tracks.get(0);
        Track endTrack = tracks.get(tracks.size() - 1);
        LatLng start = new LatLng(startTrack.getLatC(), startTrack.getLonC());
        LatLng end = new LatLng(endTrack.getLatC(), endTrack.getLonC());
        return Observable.create(new BDBikeRoutePlanSubscribe(start, end))
                .map(bikingRouteResult -> bikingRouteResult2Latlngs(bikingRouteResult));
    }

    /**
     * Uses only the first route line and joins the way points of each step in step order. With no
     * route lines, get(0) throws inside map, and the subscriber's handler logs the error.
     */
    private List<LatLng> bikingRouteResult2Latlngs(BikingRouteResult bikingRouteResult) {
        BikingRouteLine bikingRouteLine = bikingRouteResult.getRouteLines().get(0);
        List<BikingRouteLine.BikingStep> allStep = bikingRouteLine.getAllStep();
        List<LatLng> points = new ArrayList<>();
        for (BikingRouteLine.BikingStep step : allStep) {
            points.addAll(step.getWayPoints());
        }
        return points;
    }

    /**
     * Keeps the input order and uses getLatC and getLonC. An empty track list gives an empty list.
     */
    @NonNull
    private List<LatLng> tracks2LatLngs(List<Track> tracks) {
        List<LatLng> points = new ArrayList<>(tracks.size());
        for (Track t : tracks) {
            LatLng ll = new LatLng(t.getLatC(), t.getLonC());
            points.add(ll);
        }
        return points;
    }

    public void locateNow() {
        mapLocationClient.LocateNow();
    }

    /**
     * Passes fixes from MapLocationClient to the view and only logs failures.
     */
    private class MyMapLocationListener implements MapLocationListener {

        @Override
        public void success(BDLocation bdLocation) {
            view.displayLocatePosition(bdLocation);
        }

        @Override
        public void fail(String err) {
            Log.i("ddd", "fail: " + err);
        }
    }
}
