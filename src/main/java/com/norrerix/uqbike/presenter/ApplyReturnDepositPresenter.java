/*
 * Sends applyReturnDeposit requests with the current token through BikeService and reports the
 * outcome to its view. The constructor injects bikeService through the presenter component. Each
 * subscription is kept in a CompositeDisposable, and unsubscribe clears it so that pending
 * requests stop reporting to the view.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.ApplyReturnDepositContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ApplyReturnDepositPresenter implements ApplyReturnDepositContract.Presenter{
    public static final int TYPE_WXPAY = 0;
    public static final int TYPE_ALIPAY = 1;

    @Inject
    BikeService bikeService;

    private ApplyReturnDepositContract.View view;
    private CompositeDisposable compositeDisposable;

    /**
     * Injection has to finish before applyReturnDeposit runs, since bikeService stays null until
     * inject(this) assigns it.
     */
    public ApplyReturnDepositPresenter(ApplyReturnDepositContract.View view) {
        this.view = view;
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes the current subscriptions but leaves the composite usable, so it still
        // tracks requests made afterwards.
        compositeDisposable.clear();
    }

    @Override
    public void applyReturnDeposit(int type, String accountNo, String openBank) {
        // Emitted items are ignored, and the view hears of success only on completion. Errors
        // become text through NetworkError before reaching onCommonError. Glob.token is read at
        // call time.
        RxUtils.requestNetwork(bikeService.applyReturnDeposit(Glob.token, type, accountNo, openBank))
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        RxUtils.emptyOnNext(),
                        throwable -> {
                            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                            view.onCommonError(errMsg);
                        },
                        () -> {view.onApplyReturnDepositSucceed();},
                        RxUtils.addToComposite(compositeDisposable)
                );
    }
}
