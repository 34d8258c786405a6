/*
 * Step that opens ChargeActivity with its intercept action and reports 1 if it finishes with
 * RESULT_OK, 0 otherwise. The activity result arrives through the view's observable, whose
 * subscription is kept in the step's composite so that cancel or an earlier result disposes of it.
 */
package com.norrerix.uqbike.step;

import android.app.Activity;
import android.content.Intent;

import com.norrerix.uqbike.activity.ChargeActivity;
import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.util.RxUtils;

public class ChargeMoney extends BaseStep {
    private BaseContextView view;
    private int requestCode;

    public ChargeMoney(BaseContextView view, int requestCode) {
        this.view = view;
        this.requestCode = requestCode;
    }
    @Override protected void runImpl() {
        Intent intent = new Intent(view.getContext(), ChargeActivity.class);
        intent.setAction(ChargeActivity.ACTION_INTERCEPT);
        view.startActivityForObservable(requestCode, intent).doOnSubscribe(RxUtils.addToComposite(compositeDisposable))
                .subscribe(resultPair -> {
                    onResult((resultPair.first == Activity.RESULT_OK ? 1 : 0));
                });
    }
}
