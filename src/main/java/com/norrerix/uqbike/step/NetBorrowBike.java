/*
 * Asks the riding model to borrow the bike with the given machine number. Progress goes to an
 * optional callback, and the step ends with the ride record once a response carries data.
 */
package com.norrerix.uqbike.step;

import com.norrerix.tbitblesdk.protocol.callback.ProgressCallback;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class NetBorrowBike extends BaseStep<RidingRecord> {

    private IRidingModel ridingModel;
    private String machineNO;
    private ProgressCallback progressCallback;

    public NetBorrowBike(IRidingModel ridingModel, String machineNO) {
        this.ridingModel=ridingModel;
        this.machineNO=machineNO;
    }

    /**
     * Optional: while it is null, progress updates are dropped. Set it before the step runs so
     * that the first emission is reported.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void runImpl(){
        ridingModel.borrowBike(machineNO)
                .subscribe(pair->{
                        // Each emission pairs a progress value with a response, and data being
                        // present marks success. Example: (40, no data) reports 40 and keeps
                        // waiting, while (80, record) reports 100 and finishes with code 1.
                        boolean isSuccess=pair.second.getData()!=null;
                        int progress=isSuccess?100:pair.first;
                        if(progressCallback!=null){
                            progressCallback.onProgress(progress);
                        }
                        if(isSuccess){
                            onResult(1,null,pair.second.getData());
                        }
                },throwable -> onResult(throwable),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable));
    }
}
