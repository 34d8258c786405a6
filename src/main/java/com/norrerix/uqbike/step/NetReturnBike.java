/*
 * Step that asks the riding model to return the vehicle and reports the server response. A success
 * code becomes the step result unchanged. Any other code is reported with the error code, the
 * message and a NetworkError. nextStep then swaps the message for two specific codes with
 * localized text before the chain moves on.
 */
package com.norrerix.uqbike.step;

import android.content.Context;

import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class NetReturnBike extends BaseStep<BorrowResponse<? extends Object>> {

    private IRidingModel ridingModel;
    /**
     * Used only to read string resources in nextStep.
     */
    private Context context;

    public NetReturnBike(IRidingModel ridingModel, Context context){
        this.ridingModel=ridingModel;
        this.context=context;
    }

    @Override
    public void runImpl() {
        ridingModel.returnVehicle()
                .subscribe(response -> {
                    // On success the response's own result code becomes the step code, so the
                    // following step sees SUCCEED rather than a fixed 1.
                    if(response.getResultCode()==Constant.NetworkProtocol.SUCCEED){
                        onResult(response.getResultCode(),response.getMessage(),response);
                    }else {
                        //包装还车失败的原因
                        int errCode=response.getErrCode();
                        String errMsg=response.getMessage();
                        Object data=response.getData();
                        // The error code, message and raw data are passed both as the step result
                        // fields and inside the NetworkError.
                        onResult(errCode,errMsg,response,new NetworkError(errCode,errMsg,data));
                    }
                },
                        throwable -> onResult(throwable),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public BaseStep nextStep(Result result) {
        // Code -100 gets the return_failed_timeout text and code -3008 gets the
        // return_failed_not_in_station text. Every other code keeps the server message.
        if(result.code==-100){
            //超时
            result.message = context.getString(R.string.return_failed_timeout);
        }else if(result.code==-3008){
            result.message = context.getString(R.string.return_failed_not_in_station);
        }
        // The message is changed in place on the result object, so the base class sees the
        // rewritten text when it picks the next step.
        return super.nextStep(result);
    }
}
