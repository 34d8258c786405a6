/*
 * Contract for the main map page. The presenter loads bike stations near a LatLng and looks up a
 * vehicle's status by its bike number. The view, a BaseMapView, has callbacks for several kinds of
 * result: stations and the bikes in them, riding and booking state, geocoding of an address,
 * vehicle status, user info, system messages and pop-ups, station images, and view type changes.
 * Most results come as a success and failure pair, such as getGeoSuccess and getGeoFailed.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BaseMapView;
import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.model.entity.BookInfo;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.LatLng;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.SysMsg;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.entity.VehicleState;

import java.util.ArrayList;
import java.util.List;

public interface MainPageContract {
    /**
     * Extends BaseMapView rather than BaseView, so the page's map handling is part of the same
     * view contract.
     */
    interface View extends BaseMapView {
        /**
         * 显示站点
         */
        void displayBikeStations();


        /**
         * 该车正在骑行
         */
        void vehicleIsRiding(String bikeNo);

        /**
         * 没有骑行中的车
         */
        void noRidingVehicle();

        /**
         * 已经预约过的站
         */
        void displayBookedStation(Station station);

        /**
         * 已预约
         *
         * @param bookInfo
         */
        void hasBooked(BookInfo bookInfo);

        /**
         * 没有预约
         */
        void hasNotBooked();

        /**
         * 站点上车辆展示成功
         *
         * @param vehicleStates
         */
        void displayBikesInStation(List<VehicleState> vehicleStates);

        /**
         * 预定错误msg显示
         *
         * @param msg
         */
        void bookingErrMsg(String msg);

        /**
         * 通过地址获取经纬度成功
         *
         * @param geo
         */
        void getGeoSuccess(Geo geo);

        /**
         * 请求经纬度失败
         *
         * @param errorCode
         * @param msg
         */
        void getGeoFailed(int errorCode, String msg);

        /**
         * get vehicleStatus
         */
        void getStatusSuccess(VehicleState vehicleState);

        /**
         * Failure counterpart of getStatusSuccess; it carries only an error message, not a
         * VehicleState.
         */
        void getStatusFail(String errorMsg);

        /**
         * User info updated
         */
        void onUserInfoUpdated(User user);

        /**
         * SysMsg loaded
         */
        void onSysMsgLoaded(SysMsg sysMsg);

        /**
         * LastPop loaded
         */
        void onLastPopLoaded(SysMsg lastPop);

        /**
         * Takes the station together with its image list, so the view knows which station the
         * images belong to.
         */
        void showStationImages(Station station, ArrayList<StationImage> stationImages);

        /**
         * Failure counterpart of displayBikesInStation; it gets a message instead of the vehicle
         * list.
         */
        void loadBikesInStationFailed(String msg);

        /**
         * 展示状态改变
         *
         * @param viewType
         */
        void onViewTypeChanged(int viewType);
    }

    /**
     * Both requests return void, so their outcomes have no return value and come back as side
     * effects such as the View callbacks.
     */
    interface Presenter extends BasePresenter {
        /**
         * 加载附近站点
         */
        void loadBikeStation(LatLng latLng);


        /**
         * 获取车的状态
         *
         * @param bikeNo
         */
        void getVehicleInfo(String bikeNo);
    }
}
