// Stand-in for the state-callback type of the tbit BLE lock SDK's TbitBle.connect
// (com.norrerix.tbitblesdk, not served by any registry): told each new state of the connected bike.
package com.norrerix.tbitblesdk.Bike.callback;

import com.norrerix.tbitblesdk.Bike.model.BikeState;

public interface StateCallback {
    void onStateUpdated(BikeState state);
}
