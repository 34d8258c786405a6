/*
 * Loads purchase history for the current token page by page, ROW_COUNT rows each, and hands each
 * result to the transaction view. The constructor injects bikeService through the presenter
 * component before load can use it. Each load sends one request for the current page. Non-empty
 * replies advance page and are appended to transactionLogs, an empty reply is reported as no more
 * data, and failures become a message for the view. unsubscribe clears outstanding requests
 * without closing the composite.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.TransactionDetailContract;
import com.norrerix.uqbike.model.entity.TransactionLog;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TransactionPresenter implements TransactionDetailContract.Presenter {
    private static final int ROW_COUNT = 8;
    private int page = 1;

    private CompositeDisposable compositeDisposable;

    private final TransactionDetailContract.View transactionView;
    private List<TransactionLog> transactionLogs;
    @Inject
    BikeService bikeService;

    @Inject
    public TransactionPresenter(TransactionDetailContract.View transactionView) {
        this.transactionView = transactionView;

        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build().inject(this);

        compositeDisposable = new CompositeDisposable();
        // ROW_COUNT is only the starting capacity; the list grows as pages are appended.
        transactionLogs = new ArrayList<>(ROW_COUNT);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void load() {
        // page is sent as it stands when load runs; it changes only in the success callback below.
        RxUtils.requestNetwork(bikeService.getPurchaseHistory(Glob.token, ROW_COUNT, page, null))
                .compose(RxUtils.applySchedulers())
                .subscribe(list -> {
                    // An empty list keeps page as is, so a later load requests the same page; e.g.
                    // after two 8-row pages page is 3 and stays 3.
                    if (list.size() < 1) {
                        transactionView.onLoadNoMore();
                    } else {
                        ++page;
                        transactionLogs.addAll(list);
                        transactionView.onLoadSuccess(list);
                    }
                }, throwable -> {
                    // Errors leave page untouched too, so the next load retries the page that
                    // failed.
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                    transactionView.onLoadFail(errMsg);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }
}
