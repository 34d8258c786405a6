package com.norrerix.uqbike.contract;

import android.util.Pair;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;
import com.norrerix.uqbike.model.entity.VehicleState;

/**
 * Contract for the scan page: vehicle status lookup, the borrow eligibility check, borrowing and
 * unlocking.
 */
public interface QRCodePageContract {


    interface View extends BaseView {

        /**
         * 车辆正在使用
         */
        void canNotBorrowBike(Throwable error);

        void showCarStatus(VehicleState vehicleState);

        void getStatusFail(String errMsg);

        void canBorrowBike();

        /**
         * An unlock failure carries the machine number, a numeric code, the message and a pair of
         * the server's data and the money, so the view can react to each case.
         */
        void unlockFail(String machineNo, int code, String msg, Pair<String, Double> resp);

        void unlockSuccess(String msg);
    }

    interface Presenter extends BasePresenter {


        void getVehicleInfo(String bikeNo);

        void isCanBorrowBike();

        void getBorrowing(String bikeNo);

        void unlockVehicle(String bikeNo);
    }
}
