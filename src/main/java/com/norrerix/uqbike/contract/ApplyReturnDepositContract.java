/*
 * Pairs a view that is told when a deposit refund request succeeds with a presenter that submits
 * that request with a type, an account number and an opening bank.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;

public interface ApplyReturnDepositContract {
    interface View extends BaseView {

        void onApplyReturnDepositSucceed();
    }
    interface Presenter extends BasePresenter {

        /**
         * 申请退回押金
         * @param type
         * @param accountNo
         * @param openBank
         */
        void applyReturnDeposit(int type, String accountNo, String openBank);
    }
}
