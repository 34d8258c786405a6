/*
 * Step that opens DepositActivity for the given machine and reports 1 when that activity returns
 * RESULT_OK, 0 otherwise. update should be called before run to supply the amounts as a Pair of
 * amount to pay and deposit, which are passed on as DepositInfo. The activity is started for a
 * result through the view, and the subscription is kept in the step's composite so that cancel
 * drops a pending result.
 */
package com.norrerix.uqbike.step;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.norrerix.uqbike.activity.DepositActivity;
import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.model.entity.DepositInfo;
import com.norrerix.uqbike.util.RxUtils;

public class ChargeDeposit extends BaseStep {
    private String machineNO;
    private String money;
    private String deposit;
    private BaseContextView view;
    private int requestCode;
    private boolean isPart;

    public ChargeDeposit(BaseContextView view, String machineNO, int requestCode) {
        this.view = view;
        this.machineNO = machineNO;
        this.requestCode = requestCode;
    }

    /**
     * Only a Pair sets the amounts, and both sides are stored as strings through String.valueOf;
     * any other object leaves the earlier values unchanged.
     */
    public ChargeDeposit update(boolean isPartDeposit, Object obj) {
        isPart = isPartDeposit;
        if (obj instanceof Pair) {
            this.money = String.valueOf(((Pair) obj).first);
            this.deposit = String.valueOf(((Pair) obj).second);
        }
        return this;
    }

    @Override protected void runImpl() {
        Intent intent = new Intent(view.getContext(), DepositActivity.class);
        intent.putExtra(DepositActivity.EXTRA_MACHINE_NO, machineNO);
        try {
            // If money is null or not a number, parsing throws and the intent is sent without the
            // deposit info extra.
            double toPay = Double.valueOf(money);
            // Without a partial deposit, the deposit charged equals the full amount; for example,
            // Pair(50, 20) charges 50 as deposit when isPart is false and 20 when it is true.
            double toChargeDeposit = toPay;
            if (isPart) {
                toChargeDeposit = Double.valueOf(deposit);
            }

            intent.putExtra(DepositActivity.EXTRA_DEPOSIT_INFO, new DepositInfo(machineNO, null, isPart, toPay, toChargeDeposit));
        } catch (Exception ignored) {
        }
        intent.setAction(DepositActivity.ACTION_INTERCEPT);
        view.startActivityForObservable(requestCode, intent)
                .doOnSubscribe(RxUtils.addToComposite(compositeDisposable))
                .subscribe(resultPair -> onResult((resultPair.first == Activity.RESULT_OK ? 1 : 0)));
    }
}
