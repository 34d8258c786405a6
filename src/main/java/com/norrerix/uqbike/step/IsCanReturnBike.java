/*
 * Step that passes any values from isCanReturnBike to RxUtils.emptyOnNext and reports 1 only when
 * the stream completes. An error is reported through NetworkError mapping instead.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class IsCanReturnBike extends BaseStep {

    private IRidingModel ridingModel;

    public IsCanReturnBike(IRidingModel ridingModel) {
        this.ridingModel = ridingModel;
    }
    @Override public void runImpl() {
        ridingModel.isCanReturnBike()
                .subscribe(RxUtils.emptyOnNext(), throwable -> {
                    onResult(throwable);
                }, () -> {
                    onResult(1);
                }, RxUtils.addToComposite(compositeDisposable));
    }
}
