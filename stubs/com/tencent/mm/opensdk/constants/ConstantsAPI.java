// Stand-in for the WeChat open SDK's ConstantsAPI (com.tencent.mm.opensdk; billing, the served 6.8.0
// jar lacks IWXAPI.isWXAppSupportAPI()).
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
