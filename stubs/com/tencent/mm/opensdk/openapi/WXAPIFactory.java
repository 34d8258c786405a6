// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk; billing, the served 6.8.0
// jar lacks IWXAPI.isWXAppSupportAPI()): WeChat is reported as not installed, so nothing is sent and
// nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Context, appId and checkSignature are ignored; unlike the WeChat SDK, the returned API
        // never reaches WeChat.
        return new AbsentWXAPI();
    }

    private static class AbsentWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
