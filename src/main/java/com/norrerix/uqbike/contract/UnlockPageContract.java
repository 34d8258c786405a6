package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.model.entity.VehicleState;

public interface UnlockPageContract {

    /**
     * Unlock screen. finish reports a failed unlock for bikeNo, unlockSuccess a successful one,
     * and unlockProgress the progress in between.
     */
    interface View extends BaseContextView {
        /**
         * When unlock failed
         *
         * @param bikeNo  bikeNo
         * @param isAbort isAbort
         */
        void finish(String bikeNo, boolean isAbort);

        void notifyBorrowBikeFailed();

        void unlockProgress(int progress);

        void unlockSuccess(String bikeNo);

        void notifyChangeBike();
    }

    interface Presenter extends BasePresenter {
        /**
         * start unlock car
         *
         * @param vehicleState car's status
         */
        void unlock(VehicleState vehicleState);
    }
}
