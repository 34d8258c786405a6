// Stand-in for the tbit BLE lock SDK's ResultCallback (com.norrerix.tbitblesdk, not served by any
// registry): the outcome of an operation, 0 on success, else a negative Constant.BLECODE code.
package com.norrerix.tbitblesdk.protocol.callback;

public interface ResultCallback {
    void onResult(int resultCode);
}
