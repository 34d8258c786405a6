/*
 * Alipay payment result codes; ChargeActivity treats ERR_PAY_SUCCESS, like code 0, as a successful
 * payment.
 */
package com.norrerix.uqbike.Alipay;

public class AlipayErrCode {
    // 支付成功
    public static final int ERR_PAY_SUCCESS = 9000;
    // 取消支付
    public static final int ERR_PAY_USER_CANCEL = 6001;
    // 支付失败
    public static final int ERR_PAY_FAILED = 4000;
    // 用户连通异常，无法支付
    public static final int ERR_PAY_NETWORK = 6002;
    // 正在处理
    public static final int ERR_PAY_HANDLING = 8000;
}
