/*
 * Step that returns a bike over Bluetooth and passes the server's response on as the result data.
 * A response whose result code equals SUCCEED is reported with that code. Any other response is
 * reported with its error code and message, plus a NetworkError built from them, so a listener can
 * recognise failure by the throwable. If the model returns no observable, the step reports 0
 * immediately.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;

public class BleReturnBike extends BaseStep<BorrowResponse<RidingRecord>> {
    private String machineNO;
    private IRidingModel ridingModel;

    public BleReturnBike(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }
    @Override public void runImpl() {
        Observable<BorrowResponse<RidingRecord>> observable = ridingModel.returnBikeByBle(machineNO);
        if (observable != null) {
            observable.subscribe(response -> {
                        if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                            onResult(response.getResultCode(), response.getMessage(), response);
                        } else {
                            int errCode = response.getErrCode();
                            String message = response.getMessage();
                            Object data = response.getData();
                            // The whole response stays as data even on failure, so the listener
                            // can still read it.
                            onResult(errCode, message, response, new NetworkError(errCode, message, data));
                        }
                    },
                    throwable -> onResult(throwable),
                    RxUtils.emptyOnComplete(),
                    RxUtils.addToComposite(compositeDisposable));
        } else {
            onResult(0);
        }
    }
}
