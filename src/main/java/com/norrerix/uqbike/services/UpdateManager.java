/*
 * Checks for a newer app build by fetching the version info and its description together, then
 * either opens the update screen or reports that nothing is newer. The two requests are zipped
 * into one UpdateMix, so the result arrives only when both succeed, and an error from either one
 * reaches the error handler. With mute set, the no-update and error toasts are suppressed, so the
 * check stays silent unless an update exists.
 */
package com.norrerix.uqbike.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.util.RxUtils;

public class UpdateManager {
    /**
     * Intent extra key under which the UpdateMix is passed to UpdateActivity.
     */
    public static final String EXTRA_UPDATE = "extra_update";
    public void checkNewVersion(BikeService bikeService, final Activity activity, final boolean mute){
        bikeService.checkNewVersion().zipWith(
                bikeService.updateDesc(),
                UpdateMix::new)
                .compose(RxUtils.applySchedulers())
                .subscribe(updateMix -> {
                    // Equal versions count as up to date; for example, server 12 against installed
                    // 12 shows no update. If the installed version cannot be read, getVersion
                    // returns 0, so any positive server version opens the update screen.
                    if (updateMix.getUpdate().getVersion() <= getVersion(activity)){
                        if (!mute){
                            Toast.makeText(activity,"已经是最新版本",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(activity,UpdateActivity.class);
                        intent.putExtra(EXTRA_UPDATE,updateMix);
                        activity.startActivity(intent);
                    }
                }, throwable -> {
                    if (!mute) {
                        Toast.makeText(activity, "网络连接错误:\n" + throwable.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Reads the installed versionCode from the package manager; any failure is printed and yields
     * 0.
     */
    private int getVersion(Context context){
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
