/*
 * Runs the ID verification screen as one step of a step chain and turns what the screen returns
 * into a step code: RESULT_OK gives 1 and any other result gives 0.
 */
package com.norrerix.uqbike.step;

import android.app.Activity;
import android.content.Intent;

import com.norrerix.uqbike.activity.IDVerificationActivity;
import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.util.RxUtils;

public class NameAuthentication extends BaseStep {

    private BaseContextView view;
    private int requestCode;

    public NameAuthentication(BaseContextView view, int requestCode) {
        this.view=view;
        this.requestCode=requestCode;
    }

    @Override
    protected void runImpl() {
        // The subscription is registered in the step's compositeDisposable as soon as it is
        // subscribed.
        view.startActivityForObservable(requestCode,new Intent(view.getContext(), IDVerificationActivity.class))
                .doOnSubscribe(RxUtils.addToComposite(compositeDisposable))
                .subscribe(resultPair->onResult(resultPair.first==Activity.RESULT_OK?1:0));
    }
}
