/*
 * Uploads one operation log record that is passed in a start intent. onCreate obtains BikeService
 * through DaggerReportServiceComponent; each onStartCommand reads the TbitLog parcelable stored
 * under KEY_LOG, flattens it into a field map with the global token, drops null entries and posts
 * it with bikeService.reportLog. The request runs on the Rx schedulers and its outcome is only
 * logged, so callers get no result back.
 */
package com.norrerix.uqbike.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.activity.component.DaggerReportServiceComponent;
import com.norrerix.uqbike.model.entity.TbitLog;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.util.RxUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReportLogService extends Service {
    /**
     * Intent extra key under which the sender must put the TbitLog parcelable.
     */
    public static final String KEY_LOG = "LOG";

    @Inject
    BikeService bikeService;

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection happens in onCreate so that bikeService is set before any onStartCommand reads
        // it.
        DaggerReportServiceComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ddd service", "onStartCommand: " + intent + " " + flags + " " + startId);
        // The intent can be null when the system restarts the service, because the default
        // super.onStartCommand result asks for a sticky restart.
        TbitLog log = intent == null ? null : intent.getParcelableExtra(KEY_LOG);

        // Without a log there is nothing to send, and in this case the service is not stopped.
        if (log == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        Log.i("ddd service", "onStartCommand: " + log.toString());

        // Map keys become the request field names and are kept exactly as spelled, including
        // arroudDecices.
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("mobileBrand", log.getMobileBrand());
        logMap.put("mobileOS", log.getMobileOS());
        logMap.put("machineNO", log.getMachineNO());
        logMap.put("operaTime", log.getOperaTime());
        logMap.put("action", log.getAction());
        logMap.put("fail", log.isFail());
        logMap.put("errCode", log.getErrCode());
        logMap.put("errDesc", log.getErrDesc());
        logMap.put("startTime", log.getStartTime());
        logMap.put("endTime", log.getEndTime());
        logMap.put("arroudDecices", log.getDevices());
        logMap.put("operateWay", log.getOperateWay());
        logMap.put("networkType", log.getNetworkType());
        logMap.put("remark", log.getRemark());
        logMap.put("token", Glob.token);

        // Drop entries without a value before sending
        Collection<Object> values = logMap.values();
        // Collection.remove(null) deletes one null-valued entry from the backing map per call, so
        // the loop repeats until none remain; with errCode and errDesc both null it removes two
        // entries and stops on the third call.
        while (values.remove(null)) {
        }

        // Success values are discarded; a failure is only written to the log after NetworkError
        // turns the throwable into text.
        RxUtils.requestNetwork(bikeService.reportLog(logMap))
                .compose(RxUtils.applySchedulers())
                .subscribe(s -> RxUtils.emptyOnNext(),
                        throwable -> Log.i("ddd service", "onStartCommand: " + NetworkError.resolveNormalNetworkThrowable(throwable)),
                        RxUtils::emptyOnComplete);

        stopSelf();
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Returning null makes the service start-only, so it cannot be bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
