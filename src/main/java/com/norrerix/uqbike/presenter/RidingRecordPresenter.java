/*
 * Loads riding records for the current token one page of ROW_COUNT rows at a time and reports each
 * outcome to the view. The constructor injects bikeService through the presenter component, so
 * load works right after construction. Each load sends one request for the current page, moves
 * page forward only when rows come back, and keeps every loaded row in records.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.RidingRecordContract;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RidingRecordPresenter implements RidingRecordContract.Presenter {
    /**
     * Rows asked for per request; a page with fewer rows still advances page, so the end shows up
     * as a later empty reply.
     */
    private static final int ROW_COUNT = 8;
    /**
     * 1-based number of the next page to request; e.g. two loads that each return 8 rows leave it
     * at 3.
     */
    private int page = 1;

    private CompositeDisposable compositeDisposable;

    private final RidingRecordContract.View recordView;
    private List<RidingRecord> records;
    @Inject
    BikeService bikeService;

    @Inject
    public RidingRecordPresenter(RidingRecordContract.View recordView) {
        this.recordView = recordView;

        // bikeService must be set here because load dereferences it.
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build().inject(this);

        compositeDisposable = new CompositeDisposable();
        records = new ArrayList<>();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes the tracked requests but, unlike dispose, leaves the composite able to
        // take new ones, so load still works after this call.
        compositeDisposable.clear();
    }

    public void load() {
        RxUtils.requestNetwork(bikeService.getRideRecordPagely(Glob.token, ROW_COUNT, page))
                .compose(RxUtils.applySchedulers())
                .subscribe(list -> {
                    // An empty page leaves page unchanged, so the next load asks for the same page
                    // again.
                    if (list.size() < 1) {
                        recordView.onLoadNoMore();
                    } else {
                        ++page;
                        records.addAll(list);
                        recordView.onLoadSucceed(list);
                    }
                }, throwable -> {
                    // A failure also leaves page unchanged, so calling load again retries the same
                    // page.
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                    recordView.onLoadFailed(errMsg);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }
}
