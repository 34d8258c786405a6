/*
 * Turns the callback-based Baidu route search into the source of an Observable. Each subscription
 * creates its own search, links the search result to the emitter, and then starts the search. The
 * emitter ends the stream after the single reply.
 */
package com.norrerix.uqbike.operating;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Plans one biking route from start to end with the Baidu route search. Emits the result and
 * completes, or fails when no route was found. The search is destroyed when the stream ends or is
 * disposed.
 */
public class BDBikeRoutePlanSubscribe implements ObservableOnSubscribe<BikingRouteResult> {

    private final LatLng start;
    private final LatLng end;

    public BDBikeRoutePlanSubscribe(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribe(ObservableEmitter<BikingRouteResult> emitter) throws Exception {
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        // The cancellable is set before the search starts, so disposing at any point destroys the
        // search. Ending the stream with onComplete or onError destroys it as well.
        emitter.setCancellable(search::destroy);
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
                // A reply with an error code or without route lines counts as no route. onNext
                // therefore only carries a result with at least one line, which BDRoutePlanClient
                // relies on when it takes the first line.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                    emitter.onError(new RuntimeException("未找到骑行路线"));
                } else {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        });
        // The search starts only after the listener is set, so its reply always has a receiver.
        search.bikingSearch(new BikingRoutePlanOption()
                .from(PlanNode.withLocation(start))
                .to(PlanNode.withLocation(end)));
    }
}
