/*
 * Supplies MapLocationClient from a Context given to the constructor. @Singleton marks it for one
 * instance per component, which DaggerApplicationComponent gives through DoubleCheck.
 */
package com.norrerix.uqbike;

import android.content.Context;

import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LocationClientModule {


    private Context context;

    public LocationClientModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    MapLocationClient provideLocationClient() {
        return new MapLocationClient(context);
    }
}
