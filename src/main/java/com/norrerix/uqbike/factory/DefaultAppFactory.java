/*
 * Default implementation of IAppFactory. It builds each dialog, passes in its data and makes it
 * non-cancelable. Data goes into the alarm dialog through arguments, and into the update dialog
 * through its fluent setters.
 */
package com.norrerix.uqbike.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norrerix.uqbike.MainAlarmDialog;
import com.norrerix.uqbike.model.entity.SysMsg;
import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.services.BaseUpdateDialog;
import com.norrerix.uqbike.services.UpdateDialog;
import com.norrerix.uqbike.services.UpdateListener;

/**
 * Plain dialogs: the alarm dialog and a text update dialog.
 */
public class DefaultAppFactory implements IAppFactory {

    @Override
    public DialogFragment createMainAlarmDialog(Context context, SysMsg msg, DialogInterface.OnCancelListener onCancelListener) {
        MainAlarmDialog dialog = new MainAlarmDialog();
        Bundle bundle = new Bundle();
        // The SysMsg goes into the arguments, so it is restored with the fragment after
        // recreation.
        bundle.putParcelable("sys_msg", msg);
        dialog.setArguments(bundle);
        // With cancelable off, the back key and outside taps cannot close the dialog; only its own
        // buttons can.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows the description text. A forced update offers "退出" instead of "以后再说";
     * UpdateActivity quits the app on it.
     */
    @Override
    public BaseUpdateDialog createUpdateDialog(Context context, UpdateMix mix, UpdateListener updateListener) {
        // Only the value 1 forces the update; 0, a missing value or any other number gives the
        // optional form.
        boolean isForceUpdate = mix.getUpdate().getForceUpdate() == 1;
        // Browser download is enabled, and the listener receives the dialog's button actions.
        UpdateDialog dialog = new UpdateDialog()
                .setUpdateStr(mix.getDescription().getDescription())
                .setNegativeStr(isForceUpdate ? "退出" : "以后再说")
                .setBrowserEnable(true)
                .setUpdateListener(updateListener);
        dialog.setCancelable(false);
        return dialog;
    }
}
