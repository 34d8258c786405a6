/*
 * Wraps a riding model so that unlocking, returning, temporary stops and continuing a ride, over
 * the network or Bluetooth, each also produce a TbitLog that is handed to ReportLogService by
 * starting that service with the log as an extra. Each logged method builds one log when it is
 * called, holding device model, OS release, machine number, action, operate way and start time. It
 * then attaches doOnNext and doOnError callbacks that stamp the end time, the failure fields and a
 * remark before dispatching the log. All methods share one Intent, and the machine number passed
 * to updatingStatus is kept for returnVehicle, temporaryStop and continueRide, which take none
 * themselves. Queries, location calls and control commands pass straight through without logging.
 */
package com.norrerix.uqbike.presenter;

import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.TbitLog;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.services.ReportLogService;
import com.norrerix.uqbike.util.DateUtils;
import com.norrerix.uqbike.util.NetWorkUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * Delegates to {@link RidingModel} and reports a {@link TbitLog} through
 * {@link ReportLogService} for each vehicle operation.
 */
public class RidingLogWrap implements IRidingModel {

    /**
     * The wrapped model; its application field supplies the context for the Intent, the
     * network-type lookup and every startService call.
     */
    private RidingModel ridingModel;

    /**
     * Shared by every logging callback: each report overwrites the KEY_LOG extra on this same
     * Intent and then starts the service, so each start carries the log that was put just before
     * it.
     */
    private Intent reportLogService;

    /**
     * Read by returnVehicle, temporaryStop and continueRide; it stays null until updatingStatus
     * has run, so calling those first logs no machine number, and each later updatingStatus call
     * replaces it.
     */
    private String machineNO;

    public RidingLogWrap(RidingModel ridingModel) {
        this.ridingModel = ridingModel;
        // Built once here; the logging callbacks below only replace its extra before each start.
        reportLogService = new Intent(ridingModel.application.getApplicationContext(), ReportLogService.class);
    }

    @Override
    public Observable<Pair<VehicleState, RidingRecord>> updatingStatus(String machineNO) {
        // Stored before delegating so the later operations without a machine number parameter log
        // the bike that was last polled.
        this.machineNO = machineNO;
        return ridingModel.updatingStatus(machineNO);
    }

    @Override
    public Observable<Pair<Integer, UResponse<RidingRecord>>> borrowBike(String machineNO) {

        // Operation and start time are stamped when this method is called, not when the returned
        // stream is subscribed, so a late subscription lengthens the logged duration; every
        // subscription of the returned stream also shares this one log object.
        final TbitLog tbitLog = new TbitLog();
        tbitLog.setMobileBrand(Build.MODEL);
        tbitLog.setMobileOS(Build.VERSION.RELEASE);
        tbitLog.setMachineNO(machineNO);
        tbitLog.setOperaTime(DateUtils.getNowDate());
        tbitLog.setStartTime(DateUtils.getNowDate());
        tbitLog.setAction(Constant.ACTION_TYPE.UNLOCK);
        tbitLog.setOperateWay(Constant.OPERATE_WAY.NETWORK);

        // Success is reported with the item that carries the ride (the step disposes the stream
        // there, before it completes); progress items are not. Errors are reported with the code
        // and message resolved by NetworkError.
        return ridingModel.borrowBike(machineNO).doOnNext(pair -> {
            // Only the response data decides whether to report; pair.first is not read here.
            if (pair.second.getData() == null) return;
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        }).doOnError(throwable -> {
            // The message and code both come from the same throwable and go into errDesc and
            // errCode next to fail set true; the success branch above never touches fail.
            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
            int errCode = NetworkError.getErrCode(throwable);
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setFail(true);
            tbitLog.setErrCode(errCode);
            tbitLog.setErrDesc(errMsg);
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        });
    }

    @Override
    public Observable<Integer> borrowBikeByBle(String machineNO) {

        // Same fields as the network unlock except operate way BLE, and no network type is
        // recorded.
        final TbitLog tbitLog = new TbitLog();
        tbitLog.setMobileBrand(Build.MODEL);
        tbitLog.setMobileOS(Build.VERSION.RELEASE);
        tbitLog.setMachineNO(machineNO);
        tbitLog.setOperaTime(DateUtils.getNowDate());
        tbitLog.setStartTime(DateUtils.getNowDate());
        tbitLog.setAction(Constant.ACTION_TYPE.UNLOCK);
        tbitLog.setOperateWay(Constant.OPERATE_WAY.BLE);
        // No filter here: every emitted Integer sends a report of the same log with a fresh end
        // time, so a stream emitting three values starts the service three times.
        return ridingModel.borrowBikeByBle(machineNO).doOnNext(it -> {
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        }).doOnError(throwable -> {
            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
            int errCode = NetworkError.getErrCode(throwable);
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setFail(true);
            tbitLog.setErrCode(errCode);
            tbitLog.setErrDesc(errMsg);
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        });
    }

    @Override
    public Observable<BorrowResponse<RidingRecord>> returnVehicle() {

        // Takes the machine number from the field set by updatingStatus, not from a parameter.
        final TbitLog tbitLog = new TbitLog();
        tbitLog.setMobileBrand(Build.MODEL);
        tbitLog.setMobileOS(Build.VERSION.RELEASE);
        tbitLog.setMachineNO(machineNO);
        tbitLog.setOperaTime(DateUtils.getNowDate());
        tbitLog.setStartTime(DateUtils.getNowDate());
        tbitLog.setAction(Constant.ACTION_TYPE.LOCK);
        tbitLog.setOperateWay(Constant.OPERATE_WAY.NETWORK);
        // Resolved once at call time; only returnVehicle, temporaryStop and continueRide record a
        // network type.
        tbitLog.setNetworkType(NetWorkUtils.resolveAPNType(ridingModel.application.getApplicationContext()));
        return ridingModel.returnVehicle().doOnNext(response -> {

            // A refused request still arrives here as an item, not an error: any result code other
            // than SUCCEED is logged as a failure with the server's own errCode and message, while
            // the stream itself goes on without an error.
            if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                tbitLog.setEndTime(DateUtils.getNowDate());
                // Success is marked explicitly in both return paths, unlike the unlock and stop
                // paths, which leave fail as the log was built.
                tbitLog.setFail(false);
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            } else {
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setFail(true);
                tbitLog.setErrCode(response.getErrCode());
                tbitLog.setErrDesc(response.getMessage());
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            }

        }).doOnError(throwable -> {
            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
            int errCode = NetworkError.getErrCode(throwable);
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setFail(true);
            tbitLog.setErrCode(errCode);
            tbitLog.setErrDesc(errMsg);
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        });
    }

    @Override
    public Observable<BorrowResponse<RidingRecord>> returnBikeByBle(String machineNO) {

        // The model may hand back null; then no log is built and null is returned, so callers have
        // to check before subscribing.
        Observable<BorrowResponse<RidingRecord>> returnBikeByBle = ridingModel.returnBikeByBle(machineNO);

        if (returnBikeByBle == null) {
            return null;
        } else {

            final TbitLog tbitLog = new TbitLog();
            tbitLog.setMobileBrand(Build.MODEL);
            tbitLog.setMobileOS(Build.VERSION.RELEASE);
            tbitLog.setMachineNO(machineNO);
            tbitLog.setOperaTime(DateUtils.getNowDate());
            tbitLog.setStartTime(DateUtils.getNowDate());
            tbitLog.setAction(Constant.ACTION_TYPE.LOCK);
            tbitLog.setOperateWay(Constant.OPERATE_WAY.BLE);
            return returnBikeByBle.doOnNext(response -> {
                // Same split as returnVehicle: a non-SUCCEED result code is logged as a failure
                // with the server's code and message.
                if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                    tbitLog.setEndTime(DateUtils.getNowDate());
                    tbitLog.setFail(false);
                    tbitLog.setRemark(BuildConfig.VERSION_NAME);
                    reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                    ridingModel.application.startService(reportLogService);
                } else {
                    tbitLog.setEndTime(DateUtils.getNowDate());
                    tbitLog.setFail(true);
                    tbitLog.setErrCode(response.getErrCode());
                    tbitLog.setErrDesc(response.getMessage());
                    // Instead of the app version, the remark becomes a fixed text saying the
                    // Bluetooth step succeeded but the backend step failed and the order could not
                    // be ended.
                    tbitLog.setRemark("蓝牙操作成功，后台操作失败，结束订单失败");
                    reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                    ridingModel.application.startService(reportLogService);
                }

            }).doOnError(throwable -> {
                String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                int errCode = NetworkError.getErrCode(throwable);
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setFail(true);
                tbitLog.setErrCode(errCode);
                tbitLog.setErrDesc(errMsg);
                // A NetworkError is treated like a backend refusal and gets the same fixed remark;
                // any other throwable keeps the version name as remark.
                if (throwable instanceof NetworkError) {
                    tbitLog.setRemark("蓝牙操作成功，后台操作失败，结束订单失败");
                } else {
                    tbitLog.setRemark(BuildConfig.VERSION_NAME);
                }
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            });
        }
    }

    @Override
    public Observable<ParkInfo> temporaryStop() {
        // Shares action LOCK, operate way NETWORK and a network type with returnVehicle, so these
        // log fields alone do not tell a temporary stop from a return.
        final TbitLog tbitLog = new TbitLog();
        tbitLog.setMobileBrand(Build.MODEL);
        tbitLog.setMobileOS(Build.VERSION.RELEASE);
        tbitLog.setMachineNO(machineNO);
        tbitLog.setOperaTime(DateUtils.getNowDate());
        tbitLog.setStartTime(DateUtils.getNowDate());
        tbitLog.setAction(Constant.ACTION_TYPE.LOCK);
        tbitLog.setOperateWay(Constant.OPERATE_WAY.NETWORK);
        tbitLog.setNetworkType(NetWorkUtils.resolveAPNType(ridingModel.application.getApplicationContext()));
        // Success is logged with the item (the step disposes the stream there, before it
        // completes). Errors are logged with the resolved network error.
        return ridingModel.temporaryStop().doOnNext(it -> {
            // The emitted ParkInfo is not inspected; any item counts as success.
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        }).doOnError(throwable -> {
            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
            int errCode = NetworkError.getErrCode(throwable);
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setFail(true);
            tbitLog.setErrCode(errCode);
            tbitLog.setErrDesc(errMsg);
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        });
    }

    @Override
    public Observable<ParkInfo> checkIfTempStopSucceed() {
        // Polling for the stop result is not logged; only the temporaryStop request is reported.
        return ridingModel.checkIfTempStopSucceed();
    }

    @Override
    public Observable<Boolean> tempStopByBle(String machineNO) {

        Observable<Boolean> tempStopByBle = ridingModel.tempStopByBle(machineNO);

        // Same null contract as returnBikeByBle: null goes back unchanged and nothing is logged.
        if (tempStopByBle == null) {
            return null;
        } else {
            final TbitLog tbitLog = new TbitLog();
            tbitLog.setMobileBrand(Build.MODEL);
            tbitLog.setMobileOS(Build.VERSION.RELEASE);
            tbitLog.setMachineNO(machineNO);
            tbitLog.setOperaTime(DateUtils.getNowDate());
            tbitLog.setStartTime(DateUtils.getNowDate());
            tbitLog.setAction(Constant.ACTION_TYPE.LOCK);
            tbitLog.setOperateWay(Constant.OPERATE_WAY.BLE);
            // The Boolean value is not read, so a false item is still reported without fail being
            // set.
            return tempStopByBle.doOnNext(it -> {
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            }).doOnError(throwable -> {
                String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                int errCode = NetworkError.getErrCode(throwable);
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setFail(true);
                tbitLog.setErrCode(errCode);
                tbitLog.setErrDesc(errMsg);
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            });
        }
    }

    @Override
    public Observable<Boolean> continueRide() {

        // Resuming the ride is logged as an UNLOCK over the network, using the remembered machine
        // number and the current network type.
        final TbitLog tbitLog = new TbitLog();
        tbitLog.setMobileBrand(Build.MODEL);
        tbitLog.setMobileOS(Build.VERSION.RELEASE);
        tbitLog.setMachineNO(machineNO);
        tbitLog.setOperaTime(DateUtils.getNowDate());
        tbitLog.setStartTime(DateUtils.getNowDate());
        tbitLog.setAction(Constant.ACTION_TYPE.UNLOCK);
        tbitLog.setOperateWay(Constant.OPERATE_WAY.NETWORK);
        tbitLog.setNetworkType(NetWorkUtils.resolveAPNType(ridingModel.application.getApplicationContext()));
        // As in tempStopByBle, every emitted Boolean counts as success whatever its value.
        return ridingModel.continueRide().doOnNext(it -> {
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        }).doOnError(throwable -> {
            String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
            int errCode = NetworkError.getErrCode(throwable);
            tbitLog.setEndTime(DateUtils.getNowDate());
            tbitLog.setFail(true);
            tbitLog.setErrCode(errCode);
            tbitLog.setErrDesc(errMsg);
            tbitLog.setRemark(BuildConfig.VERSION_NAME);
            reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
            ridingModel.application.startService(reportLogService);
        });
    }

    @Override
    public Observable<Boolean> continueRideByBle(String machineNO) {

        // A null from the model is returned unchanged and nothing is logged. Continuing unlocks, so
        // this path logs action 1, as continueRide does.
        Observable<Boolean> keepGoingByBle = ridingModel.continueRideByBle(machineNO);
        if (keepGoingByBle == null) {
            return null;
        } else {
            final TbitLog tbitLog = new TbitLog();
            tbitLog.setMobileBrand(Build.MODEL);
            tbitLog.setMobileOS(Build.VERSION.RELEASE);
            tbitLog.setMachineNO(machineNO);
            tbitLog.setOperaTime(DateUtils.getNowDate());
            tbitLog.setStartTime(DateUtils.getNowDate());
            tbitLog.setAction(Constant.ACTION_TYPE.UNLOCK);
            tbitLog.setOperateWay(Constant.OPERATE_WAY.BLE);
            // Unlike continueRide, this path logs the machineNO parameter rather than the field
            // set by updatingStatus.
            return keepGoingByBle.doOnNext(it -> {
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            }).doOnError(throwable -> {
                // Error handling matches the other Bluetooth paths except returnBikeByBle: the
                // remark is always the version name, with no special case for NetworkError.
                String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                int errCode = NetworkError.getErrCode(throwable);
                tbitLog.setEndTime(DateUtils.getNowDate());
                tbitLog.setFail(true);
                tbitLog.setErrCode(errCode);
                tbitLog.setErrDesc(errMsg);
                tbitLog.setRemark(BuildConfig.VERSION_NAME);
                reportLogService.putExtra(ReportLogService.KEY_LOG, tbitLog);
                ridingModel.application.startService(reportLogService);
            });
        }
    }

    /**
     * This method and all those below delegate to the model unchanged and never build or send a
     * log.
     */
    @Override
    public Observable<Boolean> checkBleSupport(String machineNO) {
        return ridingModel.checkBleSupport(machineNO);
    }

    @Override
    public Observable<ParkInfo> getParkingRecord() {
        return ridingModel.getParkingRecord();
    }

    @Override
    public Observable<RidingRecord> getLastRecord() {
        return ridingModel.getLastRecord();
    }

    @Override
    public Observable<List<Station>> getNearParkingPoint(double lat, double lng) {
        return ridingModel.getNearParkingPoint(lat, lng);
    }

    @Override
    public Observable<UResponse<Boolean>> checkInParkPoint(String machineNO) {
        // The wrapped UResponse is returned as is; its result is not looked at or reported here.
        return ridingModel.checkInParkPoint(machineNO);
    }

    @Override
    public Observable<Boolean> isCanReturnBike() {
        return ridingModel.isCanReturnBike();
    }

    @Override
    public Observable<String> sendControlCommand(String machineNO, String paramName) {
        // Control commands bypass logging even though they act on a vehicle; only the lock,
        // unlock, stop and continue methods above report.
        return ridingModel.sendControlCommand(machineNO, paramName);
    }

    @Override
    public void locateNow() {
        // Location requests go to the model; the wrapper holds no location state of its own.
        ridingModel.locateNow();
    }

    @Override
    public void addResponseListener(MapLocationListener listener) {
        // Listeners are registered on the model, so location updates reach them straight from it,
        // not through this wrapper.
        ridingModel.addResponseListener(listener);
    }

    @Override
    public BDLocation getLastLocation() {
        // Returns whatever the model last recorded, which may be null if no fix has arrived.
        return ridingModel.getLastLocation();
    }

    @Override
    public Observable<AgentInfo> getAgentInfoByMachineNO(String machineNO) {
        return ridingModel.getAgentInfoByMachineNO(machineNO);
    }

    @Override
    public Observable<UResponse<List<StationImage>>> getImagesByPointId(Station station) {
        // The Station is passed as given; the wrapper does not read its point id.
        return ridingModel.getImagesByPointId(station);
    }

    @Override
    public Observable<UResponse<Geo>> getGeo() {
        return ridingModel.getGeo();
    }
}
