// Stand-in for the tbit BLE lock SDK's ProgressCallback (com.norrerix.tbitblesdk, not served by any
// registry): progress of an operation, 0 to 100.
package com.norrerix.tbitblesdk.protocol.callback;

public interface ProgressCallback {
    void onProgress(int progress);
}
