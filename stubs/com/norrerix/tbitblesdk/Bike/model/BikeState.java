// Stand-in for the tbit BLE lock SDK's BikeState (com.norrerix.tbitblesdk, not served by any
// registry): getSystemState()[0] is 1 while the lock is locked, 0 while unlocked.
package com.norrerix.tbitblesdk.Bike.model;

public class BikeState {
    private final int[] systemState;

    public BikeState(int[] systemState) {
        this.systemState = systemState.clone();
    }

    public int[] getSystemState() {
        return systemState.clone();
    }
}
