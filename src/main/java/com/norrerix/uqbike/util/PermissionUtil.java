/*
 * Turns Android permission names into readable labels and builds a non-cancelable dialog that
 * lists the denied permissions and can send the user to this app's system settings page.
 * createPermissionDeniedDialog maps each permission through resolvePermission, puts the labels one
 * per line under an intro string, and wires the confirm button to toSetPermission. The returned
 * DialogFragment is not shown here, so the caller must show it.
 */
package com.norrerix.uqbike.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.custom.TextDialog;

import java.util.List;

public class PermissionUtil {
    /**
     * Maps a permission constant to a localized label from string resources. Any permission not
     * listed in the switch, such as a custom one, gets the generic unknown label instead of
     * failing. Null or empty input throws before the switch, where a null String would fail
     * anyway.
     */
    public static String resolvePermission(Activity activity, String permission) {
        if (TextUtils.isEmpty(permission)) throw new RuntimeException("are you fucking kidding me?");

        String s;
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                s = activity.getString(R.string.permission_ACCESS_COARSE_LOCATION);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                s = activity.getString(R.string.permission_ACCESS_FINE_LOCATION);
                break;
            case Manifest.permission.RECORD_AUDIO:
                s = activity.getString(R.string.permission_RECORD_AUDIO);
                break;
            case Manifest.permission.CAMERA:
                s = activity.getString(R.string.permission_CAMERA);
                break;
            case Manifest.permission.CALL_PHONE:
                s = activity.getString(R.string.permission_CALL_PHONE);
                break;
            case Manifest.permission.READ_CONTACTS:
                s = activity.getString(R.string.permission_READ_CONTACTS);
                break;
            case Manifest.permission.SEND_SMS:
                s = activity.getString(R.string.permission_SEND_SMS);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                s = activity.getString(R.string.permission_READ_EXTERNAL_STORAGE);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                s = activity.getString(R.string.permission_WRITE_EXTERNAL_STORAGE);
                break;
            default:
                s = activity.getString(R.string.permission_UNKOWN);
                break;
        }

        return s;
    }

    /**
     * The body is the intro text followed by one label per line. For example, two denied
     * permissions give intro + "\n" + label1 + "\n" + label2. Duplicate entries give duplicate
     * lines, and an empty list leaves only the intro text.
     */
    public static DialogFragment createPermissionDeniedDialog(final Activity activity, List<String> permissions) {
        String[] permissionName = new String[permissions.size()];

        for (int i = 0; i < permissionName.length; i++) {
            permissionName[i] = resolvePermission(activity, permissions.get(i));
            Log.d("asd", "createPermissionDeniedDialog: " + permissions.get(i));
        }

        final TextDialog dialog = new TextDialog();

        dialog.setTitle(activity.getString(R.string.permission));

        StringBuilder sb = new StringBuilder();
        for (String x : permissionName) {
            sb.append("\n").append(x);
        }

        String desc = activity.getString(R.string.permission_option) + sb.toString();

        dialog.setText(desc);
        dialog.setPositiveText(activity.getString(R.string.to_setting));
        dialog.setNegativeText(activity.getString(R.string.cancle));
        // With cancel disabled, back and outside taps do nothing, so the user has to choose
        // settings or cancel.
        dialog.setCancelable(false);
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // once the host's state has been saved.
        dialog.setOnConfirmListener(() -> {
            toSetPermission(activity);
            dialog.dismissAllowingStateLoss();
        });

        dialog.setOnCancelListener(() -> dialog.dismissAllowingStateLoss());

        return dialog;
    }

    /**
     * Opens the system app-details settings screen for this package, where permissions can be
     * granted by hand. Nothing happens if the activity is already finishing. If startActivity
     * throws, for example because no activity handles the intent, the exception is caught and a
     * toast says settings cannot be opened.
     */
    public static void toSetPermission(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            if (!activity.isFinishing()) {
                activity.startActivity(intent);
                Toast.makeText(activity, R.string.permission_setting_tip, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.cannot_go_to_setting, Toast.LENGTH_LONG).show();
        }
    }
}
