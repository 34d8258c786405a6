/*
 * Step that requests a temporary stop of the current ride through the riding model. The returned
 * ParkInfo becomes the step's data with code 1, and an error ends the step with the throwable.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class NetTempStop extends BaseStep<ParkInfo> {

    private IRidingModel ridingModel;

    public NetTempStop(IRidingModel ridingModel) {
        this.ridingModel=ridingModel;
    }

    @Override
    protected void runImpl() {
        ridingModel.temporaryStop()
                .subscribe(parkInfo -> onResult(1,null,parkInfo),
                        throwable -> onResult(throwable),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable));
    }
}
