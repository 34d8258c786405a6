// Stand-in for the tbit BLE lock SDK's TbitBle (com.norrerix.tbitblesdk, not served by any
// registry; the lock is a device): one simulated lock, locked at first. connect fails with the
// SDK's codes when Android's Bluetooth adapter is missing (-1002) or off (-1001); lock and unlock
// change the state getState() reports, and their reply goes through SimpleCommonCallback as a
// device reply would. Callbacks run at once on the calling thread.
package com.norrerix.tbitblesdk.Bike;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.norrerix.tbitblesdk.Bike.callback.StateCallback;
import com.norrerix.tbitblesdk.Bike.model.BikeState;
import com.norrerix.tbitblesdk.Bike.services.command.callback.SimpleCommonCallback;
import com.norrerix.tbitblesdk.protocol.Packet;
import com.norrerix.tbitblesdk.protocol.PacketValue;
import com.norrerix.tbitblesdk.protocol.callback.ResultCallback;

import java.util.Collections;

public class TbitBle {

    private static final int SUCCEED = 0;
    private static final int BLE_CLOSED = -1001;
    private static final int BLE_NOT_SUPPORT = -1002;
    private static final int DISCONNECT = -1004;
    private static final int MACHINENO_ILLEGAL = -2001;
    private static final int SECRET_KEY_ERROR = -2003;

    private static final int LOCKED = 1;
    private static final int UNLOCKED = 0;

    private static boolean locked = true;
    private static String connectedMachineId;
    private static BikeState state;
    private static StateCallback stateCallback;

    private TbitBle() {
    }

    public static void connect(String machineId, String secretKey, ResultCallback resultCallback,
                               StateCallback stateCallback) {
        int code = checkAdapter();
        // Only emptiness is checked: any machine id and any non-empty key connect, with no
        // Bluetooth scan or exchange with a lock as the SDK would do.
        if (code == SUCCEED && TextUtils.isEmpty(machineId)) code = MACHINENO_ILLEGAL;
        if (code == SUCCEED && TextUtils.isEmpty(secretKey)) code = SECRET_KEY_ERROR;
        if (code != SUCCEED) {
            resultCallback.onResult(code);
            return;
        }
        connectedMachineId = machineId;
        TbitBle.stateCallback = stateCallback;
        resultCallback.onResult(SUCCEED);
        updateState();
    }

    public static void lock(ResultCallback resultCallback) {
        command(true, resultCallback);
    }

    public static void unlock(ResultCallback resultCallback) {
        command(false, resultCallback);
    }

    /**
     * Last state of the connected bike; null before the first connect.
     */
    public static BikeState getState() {
        return state;
    }

    private static void command(boolean lock, ResultCallback resultCallback) {
        SimpleCommonCallback callback = new SimpleCommonCallback(resultCallback);
        int code = connectedMachineId == null ? DISCONNECT : checkAdapter();
        if (code != SUCCEED) {
            if (code == BLE_CLOSED) connectedMachineId = null;
            callback.onResult(code);
            return;
        }
        // The state flips without any device, and every command is answered as done, so a real
        // lock's failures or delays never show up here.
        locked = lock;
        // Sent; the lock answers with status byte 0 (done).
        callback.onResult(SUCCEED);
        callback.onPacketReceived(new Packet(new PacketValue(
                Collections.singletonList(new PacketValue.DataBean(new byte[]{0})))));
        updateState();
    }

    private static void updateState() {
        state = new BikeState(new int[]{locked ? LOCKED : UNLOCKED});
        if (stateCallback != null) stateCallback.onStateUpdated(state);
    }

    private static int checkAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return BLE_NOT_SUPPORT;
        return adapter.isEnabled() ? SUCCEED : BLE_CLOSED;
    }
}
