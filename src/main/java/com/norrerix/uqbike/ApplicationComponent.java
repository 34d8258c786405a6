package com.norrerix.uqbike;

import android.content.Context;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.ClientApiModule;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Application-wide bindings, shared with the activity-scoped components through these provision
 * methods.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ClientApiModule.class, LocationClientModule.class, UpdateManagerModule.class})
public interface ApplicationComponent {

    UqApplication getApplication();

    Context getContext();

    BikeService getBikeService();

    OkHttpClient getOkHttpClient();

    MapLocationClient getMapLocationClient();

    Gson getGson();

    UpdateManager getUpdateManager();

    /**
     * Holds the one component. UqApplication.onCreate sets it before any screen, service or
     * presenter asks for it.
     */
    final class Instance {
        private static volatile ApplicationComponent component;

        private Instance() {
        }

        public static void init(ApplicationComponent applicationComponent) {
            component = applicationComponent;
        }

        public static ApplicationComponent get() {
            ApplicationComponent c = component;
            if (c == null) {
                throw new IllegalStateException("ApplicationComponent.Instance.init has not been called");
            }
            return c;
        }
    }
}
