// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.opensdk; billing, the served 6.8.0
// jar lacks IWXAPI.isWXAppSupportAPI()): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /**
     * The ConstantsAPI command this answers.
     */
    public abstract int getType();
}
