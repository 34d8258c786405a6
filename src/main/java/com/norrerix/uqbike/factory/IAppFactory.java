/*
 * Builds the dialogs whose look differs per build, so callers depend only on this interface and
 * pick the implementation once. Each method returns a dialog ready to show.
 */
package com.norrerix.uqbike.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.norrerix.uqbike.model.entity.SysMsg;
import com.norrerix.uqbike.model.entity.UpdateMix;
import com.norrerix.uqbike.services.BaseUpdateDialog;
import com.norrerix.uqbike.services.UpdateListener;

/**
 * Builds the dialogs that differ between app flavours.
 */
public interface IAppFactory {

    /**
     * Returns a DialogFragment that shows msg; the caller shows it.
     */
    DialogFragment createMainAlarmDialog(Context context, SysMsg msg, DialogInterface.OnCancelListener onCancelListener);

    /**
     * Returns an update dialog built from mix, with the user's choice reported to updateListener.
     */
    BaseUpdateDialog createUpdateDialog(Context context, UpdateMix mix, UpdateListener updateListener);
}
