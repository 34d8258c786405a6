/*
 * Drives a chain of steps. It runs the current step, and each time that step reports a result it
 * asks the step for the next one and runs it, until nextStep returns null and completion is
 * signaled. toObservale wraps the whole chain as an Observable that only ever completes, and
 * disposing it cancels whichever step is current.
 */
package com.norrerix.uqbike.step;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StepDispatcher implements BaseStep.OnResultListener{

    private BaseStep step;
    private OnCompleteListener onCompleteListener;

    public StepDispatcher(BaseStep baseStep){
        this.step=baseStep;
    }

    public void run(){
        if(step!=null){
            step.setOnResultListener(this);
            step.run();
        }else {
            onComplete();
        }
    }

    @Override
    public void onResult(BaseStep.Result result){
        step=step.nextStep(result);
        run();
    }

    public void onComplete(){
        if(onCompleteListener!=null){
            onCompleteListener.onComplete();
        }
    }

    public void cancel(){
        if(step!=null){
            step.cancel();
        }
    }

    public Observable<Object> toObservale(){
        return Observable.create(e->{
           // The listener is set before run() so that a chain which finishes synchronously still
           // completes the emitter.
           onCompleteListener=()->{
             if(!e.isDisposed()){
                 e.onComplete();
             }
           };
           run();
        })
                .doOnDispose(()->cancel())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface OnCompleteListener{
        void onComplete();
    }
}
