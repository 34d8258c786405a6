// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk; billing, the served 6.8.0
// jar lacks IWXAPI.isWXAppSupportAPI()): WeChat is reported as not installed, so nothing is sent and
// nothing is paid, unless a test says otherwise.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile boolean testInstalled;
    private static volatile boolean testSupportApi;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI();
    }

    /**
     * Test only: what later isWXAppInstalled / isWXAppSupportAPI answer; sendReq answers true when
     * both are true. handleIntent still delivers nothing.
     */
    static void setWXAppForTest(boolean installed, boolean supportApi) {
        testInstalled = installed;
        testSupportApi = supportApi;
    }

    private static class AbsentWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return testInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return testInstalled;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return testSupportApi;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return testInstalled && testSupportApi;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
