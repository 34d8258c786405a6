/*
 * Step that asks the riding model to resume a paused ride. An emitted value ends the step with
 * code 1, and an error ends it with that throwable.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class NetContinueRide extends BaseStep {

    private IRidingModel ridingModel;

    public NetContinueRide(IRidingModel ridingModel) {
        this.ridingModel=ridingModel;
    }

    @Override
    protected void runImpl() {
        // The emitted park info is ignored.
        ridingModel.continueRide()
                .subscribe(parkInfo -> onResult(1),
                        throwable -> onResult(throwable),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable));
    }
}
