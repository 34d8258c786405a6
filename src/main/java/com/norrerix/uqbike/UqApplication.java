package com.norrerix.uqbike;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baidu.mapapi.SDKInitializer;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.util.IFlySpeechUtils;
import com.norrerix.uqbike.util.SpeechUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;

public class UqApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Before any screen, service or presenter asks ApplicationComponent.Instance for it.
        ApplicationComponent.Instance.init(DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .locationClientModule(new LocationClientModule(this))
                .build());
        SpUtil.init(this);
        // Before any MapView is inflated or any Baidu search runs.
        SDKInitializer.initialize(this);
        CrashReport.initCrashReport(this, Constant.BUGLY_APPID, BuildConfig.DEBUG);
        // Both speak methods throw until init has run.
        SpeechUtils.init(this);
        IFlySpeechUtils.init(this);
        // TAG_NETWORK on every connectivity change.
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // PushReceiver posts TAG_BIND_PUSH with the registration id.
        MiPushClient.registerPush(this, Constant.MI_PUSH_APPID, Constant.MI_PUSH_APPKEY);
    }
}
