// Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.opensdk; billing, the served 6.8.0 jar
// lacks IWXAPI.isWXAppSupportAPI()): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
