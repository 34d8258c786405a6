// Stand-in for the WeChat open SDK's IWXAPIEventHandler (com.tencent.mm.opensdk; billing, the served
// 6.8.0 jar lacks IWXAPI.isWXAppSupportAPI()).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
