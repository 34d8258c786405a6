/*
 * Creates the main alarm dialog and the update dialog. The update dialog is chosen by whether the
 * update carries an image URL: without one it falls back to DefaultAppFactory, and with one it
 * builds an ImageUpdateDialog.
 */
package com.norrerix.uqbike;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norrerix.uqbike.factory.DefaultAppFactory;
import com.norrerix.uqbike.factory.IAppFactory;
import com.norrerix.uqbike.model.entity.SysMsg;
import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.services.BaseUpdateDialog;
import com.norrerix.uqbike.services.UpdateListener;

public class DdAppFactory implements IAppFactory {

    /**
     * Supplies the plain update dialog when there is no image URL.
     */
    private DefaultAppFactory defaultAppFactory = new DefaultAppFactory();

    @Override
    public DialogFragment createMainAlarmDialog(Context context, SysMsg msg, DialogInterface.OnCancelListener onCancelListener) {
        MainAlarmDialog dialog = new MainAlarmDialog();

        Bundle bundle = new Bundle();
        // The message travels in the fragment arguments under "sys_msg", so it can be restored
        // when the fragment is recreated.
        bundle.putParcelable("sys_msg", msg);
        dialog.setArguments(bundle);
        // Not cancelable, so back presses and outside taps don't dismiss the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public BaseUpdateDialog createUpdateDialog(Context context, UpdateMix mix, UpdateListener updateListener) {
        BaseUpdateDialog dialog;
        // A null image URL means the default dialog; any non-null URL, even an empty one, takes
        // the image branch.
        if (mix.getUpdate().getImageUrl() == null)
            dialog = defaultAppFactory.createUpdateDialog(context, mix, updateListener);
        else {
            dialog = new ImageUpdateDialog();
            Bundle bundle = new Bundle();
            // This key must match what ImageUpdateDialog.onCreate reads, or that method throws.
            bundle.putParcelable(ImageUpdateDialog.EXTRA_UPDATE_MIX, mix);
            dialog.setArguments(bundle);
            dialog.setUpdateListener(updateListener);
            dialog.setCancelable(false);
        }
        return dialog;
    }
}
