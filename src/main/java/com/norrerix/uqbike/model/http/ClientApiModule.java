/*
 * Supplies the networking objects as single instances. These are an OkHttpClient that stamps every
 * request with the app's User-Agent and has fixed timeouts, a default Gson, and the BikeService
 * built from both against host(). The component reaches these provide methods through the matching
 * factory classes.
 */
package com.norrerix.uqbike.model.http;

import com.google.gson.Gson;
import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Singleton;

@Module
public class ClientApiModule {

    /**
     * System property that replaces BuildConfig.HOST as the base URL (it must end with "/").
     */
    private static final String HOST_PROPERTY = "uqbike.host";

    /**
     * Each phase has its own limit, so a request that is slow to connect, write and read can take
     * well over 15 seconds in total.
     */
    private static final int TIMEOUT_SECONDS = 15;

    public ClientApiModule() {
    }

    /**
     * The server's base URL: BuildConfig.HOST, or the uqbike.host system property when it is set.
     */
    public static String host() {
        // host() reads the property on every call, but provideClientApi calls it only once, so
        // changing the property later does not move an already built BikeService.
        return System.getProperty(HOST_PROPERTY, BuildConfig.HOST);
    }

    @Provides
    @Singleton
    OkHttpClient provideClient() {
        // header() replaces any User-Agent a request already has, so every call carries exactly
        // this one value.
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", Constant.NetworkProtocol.USER_AGENT)
                        .build()))
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    BikeService provideClientApi(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(host())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BikeService.class);
    }
}
