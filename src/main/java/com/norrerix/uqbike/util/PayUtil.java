/*
 * Payment helpers for WeChat and Alipay. The WeChat path registers an app with the SDK and sends a
 * pay request built from a Pay object. The Alipay path runs the blocking payV2 call inside an
 * Observable and posts the numeric result status as a PAY_RESULT_CODE event. Two resolvers turn
 * either SDK's result code into user-facing text.
 */
package com.norrerix.uqbike.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.Alipay.AlipayErrCode;
import com.norrerix.uqbike.Alipay.PayResult;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.entity.Pay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.Map;

public class PayUtil {

    /**
     * Copies the prepay id, nonce, time, package and signature from Pay into a PayReq. The
     * returned boolean says whether the SDK accepted the request for sending, not what the payment
     * outcome was.
     */
    public static boolean pay(IWXAPI wxApi, Pay pay) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = pay.getPrepayid();
        request.nonceStr=pay.getNoncestr();
        request.timeStamp =pay.getTime();
        request.packageValue =pay.getWxPackage();
        request.sign = pay.getSign();
        return wxApi.sendReq(request);
    }

    public static void pay(final Activity activity, final String order, boolean showLoading){
        Observable.create(e->{
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the Alipay flow returns, and its result map is parsed by
            // PayResult.
            Map<String, String> result = alipay.payV2(order, showLoading);
            PayResult payResult=new PayResult(result);
            Log.i("ddd", "pay: "+payResult.toString());
            // The status string is parsed as an integer, so for example "9000" becomes 9000. A
            // non-numeric status throws inside create and goes to the error consumer instead of
            // posting an event.
            e.onNext(Integer.valueOf(payResult.getResultStatus()));
            e.onComplete();
        })
                .compose(RxUtils.applySchedulers())
                .subscribe(code->Nostalgia.post(Constant.Event.PAY_RESULT_CODE,code),
                        throwable->RxUtils.reportBugly(),
                        RxUtils::emptyOnComplete);
    }

    /**
     * Creates the IWXAPI and registers the app id with WeChat; pass the result to pay(IWXAPI,
     * Pay).
     */
    public static IWXAPI initWxPay(Context context){
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi;
    }

    // 微信: 0 成功, -2 取消, -4 拒绝, -5 不支持; 支付宝: 9000 成功, 8000 处理中, 4000 失败, 6001 取消, 6002 网络错误
    public static String resolvePayCode(Activity activity, int errorCode){
        int id;
        // Alipay codes are tested first, then the WeChat codes 0, -2, -4 and -5, and any other
        // value gives the unknown-error text. Example: -2 gives errcode_cancel and 1234 gives
        // errcode_unknown.
        switch (errorCode){
            case AlipayErrCode.ERR_PAY_SUCCESS:
                id=R.string.alipay_errcode_success;
                break;
            case AlipayErrCode.ERR_PAY_FAILED:
                id=R.string.alipay_errcode_fail;
                break;
            case AlipayErrCode.ERR_PAY_USER_CANCEL:
                id=R.string.alipay_errcode_cancel;
                break;
            case AlipayErrCode.ERR_PAY_NETWORK:
                id=R.string.alipay_errcode_network;
                break;
            case AlipayErrCode.ERR_PAY_HANDLING:
                id=R.string.alipay_errcode_handling;
                break;
            case 0:
                id=R.string.errcode_success;
                break;
            case -2:
                id=R.string.errcode_cancel;
                break;
            case -4:
                id=R.string.errcode_deny;
                break;
            case -5:
                id=R.string.errcode_unsupported;
                break;
            default:
                id=R.string.errcode_unknown;
                break;
        }
        return activity.getString(id);
    }

    public static String resolveZhimaCode(Activity activity, int errorCode){
        int id;
        // Uses the same code table as resolvePayCode but with Zhima texts for success, failure,
        // WeChat cancel and deny. The Alipay cancel, network and handling codes, and -5, reuse the
        // shared texts.
        switch (errorCode){

            case AlipayErrCode.ERR_PAY_SUCCESS:
                id=R.string.zhima_errcode_success;
                break;
            case AlipayErrCode.ERR_PAY_FAILED:
                id=R.string.zhima_errcode_fail;
                break;
            case AlipayErrCode.ERR_PAY_USER_CANCEL:
                id=R.string.alipay_errcode_cancel;
                break;
            case AlipayErrCode.ERR_PAY_NETWORK:
                id=R.string.alipay_errcode_network;
                break;
            case AlipayErrCode.ERR_PAY_HANDLING:
                id=R.string.alipay_errcode_handling;
                break;
            case 0:
                id=R.string.zhima_errcode_success;
                break;
            case -2:
                id=R.string.zhima_errcode_cancel;
                break;
            case -4:
                id=R.string.zhima_errcode_deny;
                break;
            case -5:
                id=R.string.errcode_unsupported;
                break;
            default:
                id=R.string.errcode_unknown;
                break;
        }
        return activity.getString(id);
    }
}
