/*
 * Static Bluetooth helpers. They check whether the device has the BLE feature, check whether the
 * default adapter is on, and return an adapter. There is also an enable helper that asks the user
 * to switch Bluetooth on.
 */
package com.norrerix.uqbike.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class BleUtils {

    public static boolean isBleOpened() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static boolean checkIfSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static BluetoothAdapter getAdapter(Context context) {
        // From API 18 the adapter comes from BluetoothManager, and older releases fall back to the
        // static default adapter.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                : BluetoothAdapter.getDefaultAdapter();

    }

    private void enableBluetooth(Activity context, int REQUEST_ENABLE_BT) {
        // A missing adapter and a disabled adapter both launch the system enable dialog, whose
        // outcome returns to the activity under REQUEST_ENABLE_BT.
        if (getAdapter(context) == null || !getAdapter(context).isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }
}
