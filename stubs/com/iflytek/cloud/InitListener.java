// Stand-in for the iFlytek speech SDK's InitListener (com.iflytek.cloud, not served by any
// registry).
package com.iflytek.cloud;

public interface InitListener {
    /**
     * code is ErrorCode.SUCCESS once the engine is ready, otherwise non-zero.
     */
    void onInit(int code);
}
