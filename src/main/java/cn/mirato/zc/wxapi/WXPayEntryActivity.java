/*
 * Receives the result of a WeChat Pay request through the WeChat OpenSDK and passes it on to the
 * rest of the app. onCreate builds the IWXAPI and hands it the launching intent, and onNewIntent
 * does the same when the running instance is reused. The SDK then calls onResp, which posts the
 * payment error code under the pay-result event.
 */
package cn.mirato.zc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mirato.zc.R;

import com.norrerix.uqbike.Constant;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx_entry_acivity);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads see this
        // payment's data rather than the first launch's.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            Log.i("ddd", "onResp: " + resp.errStr);
            Nostalgia.post(Constant.Event.PAY_RESULT_CODE,resp.errCode);
        }
        // finish runs after every response, of any type, so the activity never stays open once the
        // SDK has called back.
        finish();

    }
}
