/*
 * Step that makes sure Bluetooth LE can be used. A device without BLE support is reported with the
 * BLE_NOT_SUPPORT code and a message. A missing or disabled adapter triggers the system enable
 * request and reports 1 if the user accepts, 0 otherwise. An adapter that is already enabled
 * reports 1 immediately.
 */
package com.norrerix.uqbike.step;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.base.BaseContextView;
import com.norrerix.uqbike.util.BleUtils;
import com.norrerix.uqbike.util.RxUtils;

public class CheckBleState extends BaseStep {
    private BaseContextView view;
    private int requestCode;

    public CheckBleState(BaseContextView view, int requestCode) {
        this.view = view;
        this.requestCode = requestCode;
    }

    @Override
    public void runImpl() {
        Context context = view.getContext();
        if (BleUtils.checkIfSupportBle(context) == false) {
            onResult(Constant.BLECODE.BLE_NOT_SUPPORT, "设备不支持蓝牙BLE", null);
        } else if (BleUtils.getAdapter(context) == null || BleUtils.getAdapter(context).isEnabled() == false) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            view.startActivityForObservable(requestCode, intent).doOnSubscribe(RxUtils.addToComposite(compositeDisposable))
                    .subscribe(resultPair -> {
                        onResult((resultPair.first == Activity.RESULT_OK ? 1 : 0));
                    });
        } else {
            onResult(1);
        }
    }
}
