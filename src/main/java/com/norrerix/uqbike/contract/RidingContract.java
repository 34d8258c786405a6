/*
 * Contract for the in-ride screen. The presenter fetches the last record or a parking record,
 * starts and stops status updates for a vehicle, requests geo data and returns the vehicle. The
 * view is both a map view and a context view. It receives ride status, return outcomes, agent
 * info, pause and resume results, and station images.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.base.BaseMapView;
import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.VehicleState;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface RidingContract {


    interface View extends BaseMapView, BaseContextView {

        /**
         * Each update delivers the riding record and the vehicle state together.
         */
        void updateRidingStatus(RidingRecord ridingRecord, VehicleState vehicleState);

        void getLastRecordSuccess(RidingRecord ridingRecord);

        void noRecord(String msg);

        void onAbnormalMsgShow(String msg);

        void returnVehicleSuccess(double money);

        /**
         * There are two return-failure callbacks: this one has a result code with its message, and
         * returnVehicleFailWithMoney has only a message.
         */
        void returnVehicleFail(int resultCode, String msg);

        void returnVehicleFailWithMoney(String msg);

        void showStationImages(Station station, ArrayList<StationImage> stationImages);


        void contactCustomer();

        /**
         * response of agentInfo request
         */
        void onAgentInfoResponse(AgentInfo agentInfo);

        /**
         * temporaryStop success
         */
        void temporaryStopSuccess(boolean hasStop, String startTime);

        void continueRideSuccess();

        void getGeoSuccess(Geo geo);
    }

    /**
     * Of these methods only returnVehicle returns something: an Observable of the server response,
     * which the caller must subscribe to itself. The rest report back through View callbacks.
     */
    interface Presenter extends BasePresenter {

        void getLastRecord();

        void getParkingRecord(boolean toParking);

        void startUpdatingStatus(VehicleState vehicleState);

        void stopUpdatingStatus();

        /**
         * return vehicle
         */
        Observable<UResponse<String>> returnVehicle();

        void getGeo();
    }
}
