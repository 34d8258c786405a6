// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.opensdk; billing, the served 6.8.0 jar
// lacks isWXAppSupportAPI()).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * True when the request was handed to WeChat.
     */
    boolean sendReq(BaseReq req);

    /**
     * Passes a WeChat answer carried by intent to handler; true when there was one.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
