/*
 * Declares riding operations for borrowing, temporarily stopping, continuing and returning a
 * vehicle. Each of these has a variant whose name ends in ByBle. It also covers parking points,
 * station images, geo data, agent info and control commands. All but three methods return an
 * RxJava Observable. addResponseListener, getLastLocation and locateNow take the form of the
 * listener, last-location and locate calls of MapLocationClient.
 */
package com.norrerix.uqbike.presenter;

import android.util.Pair;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.operating.MapLocationListener;

import io.reactivex.Observable;

import java.util.List;

/**
 * 骑行业务模型
 */

public interface IRidingModel {

    void addResponseListener(MapLocationListener listener);

    Observable<BorrowResponse<RidingRecord>> returnVehicle();

    Observable<Boolean> continueRide();

    Observable<ParkInfo> getParkingRecord();

    /**
     * Unlike borrowBikeByBle, which yields only an Integer, this pairs an Integer with a UResponse
     * holding the RidingRecord.
     */
    Observable<Pair<Integer, UResponse<RidingRecord>>> borrowBike(final String machineNO);

    Observable<ParkInfo> temporaryStop();

    Observable<RidingRecord> getLastRecord();

    Observable<ParkInfo> checkIfTempStopSucceed();

    Observable<Boolean> checkBleSupport(String machineNO);

    Observable<Integer> borrowBikeByBle(String machineNO);

    Observable<Boolean> tempStopByBle(String machineNO);

    Observable<BorrowResponse<RidingRecord>> returnBikeByBle(String machineNO);

    Observable<Boolean> continueRideByBle(String machineNO);

    Observable<List<Station>> getNearParkingPoint(double lat, double lng);

    Observable<Boolean> isCanReturnBike();

    BDLocation getLastLocation();

    void locateNow();

    Observable<UResponse<Geo>> getGeo();

    Observable<AgentInfo> getAgentInfoByMachineNO(String machineNo);

    Observable<UResponse<List<StationImage>>> getImagesByPointId(Station station);

    Observable<UResponse<Boolean>> checkInParkPoint(String machineno);

    Observable<String> sendControlCommand(String machineNO, String controlCode);

    /**
     * Takes a machine number and yields the vehicle state together with the riding record.
     */
    Observable<Pair<VehicleState, RidingRecord>> updatingStatus(String machineNO);
}
