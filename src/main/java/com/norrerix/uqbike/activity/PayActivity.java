/*
 * Creates the WeChat Open SDK API on startup and warns by toast when WeChat is missing or too old
 * for payment. weiPay turns a Pay order into a PayReq and sends it to WeChat.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;

import com.norrerix.uqbike.R;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.model.entity.Pay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);


        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Only the first failing check is reported, so a missing app skips the version check.
        if (!wxApi.isWXAppInstalled()) {
            showToast("没有安装微信");

        } else if (!wxApi.isWXAppSupportAPI()) {
            showToast("当前微信版本不支持支付功能");
        }
    }


    /**
     * The prepay id, nonce, timestamp, package and sign are copied straight from Pay, while appId
     * and partnerId are fixed strings.
     */
    private void weiPay(Pay pay) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = pay.getPrepayid();
        request.nonceStr = pay.getNoncestr();
        request.timeStamp = pay.getTime();
        request.packageValue = pay.getWxPackage();
        request.sign = pay.getSign();

        wxApi.sendReq(request);
    }
}
