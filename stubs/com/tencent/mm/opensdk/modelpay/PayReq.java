// Stand-in for the WeChat open SDK's PayReq (com.tencent.mm.opensdk; billing, the served 6.8.0 jar
// lacks IWXAPI.isWXAppSupportAPI()): a WeChat Pay order.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
