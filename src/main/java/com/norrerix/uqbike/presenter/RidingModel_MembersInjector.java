/*
 * Fills RidingModel's three injected fields from providers. injectMembers rejects a null instance,
 * then calls get() once on each provider and assigns the service, location client and application
 * in turn. The static inject methods set one field each in the same way.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingModel_MembersInjector implements MembersInjector<RidingModel> {
    private final Provider<BikeService> bikeServiceProvider;
    private final Provider<MapLocationClient> mapLocationClientProvider;
    private final Provider<UqApplication> applicationProvider;

    /**
     * The asserts only run with Java assertions enabled. Otherwise a null provider is stored and
     * throws a NullPointerException at its first get().
     */
    public RidingModel_MembersInjector(Provider<BikeService> bikeServiceProvider, Provider<MapLocationClient> mapLocationClientProvider, Provider<UqApplication> applicationProvider) {
        assert bikeServiceProvider != null;
        this.bikeServiceProvider = bikeServiceProvider;
        assert mapLocationClientProvider != null;
        this.mapLocationClientProvider = mapLocationClientProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<RidingModel> create(Provider<BikeService> bikeServiceProvider, Provider<MapLocationClient> mapLocationClientProvider, Provider<UqApplication> applicationProvider) {
        return new RidingModel_MembersInjector(bikeServiceProvider, mapLocationClientProvider, applicationProvider);
    }

    @Override
    public void injectMembers(RidingModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection asks the provider anew, so whether instances are shared depends on each
        // provider.
        instance.bikeService = bikeServiceProvider.get();
        instance.mapLocationClient = mapLocationClientProvider.get();
        instance.application = applicationProvider.get();
    }

    public static void injectBikeService(RidingModel instance, Provider<BikeService> bikeServiceProvider) {
        instance.bikeService = bikeServiceProvider.get();
    }

    public static void injectMapLocationClient(RidingModel instance, Provider<MapLocationClient> mapLocationClientProvider) {
        instance.mapLocationClient = mapLocationClientProvider.get();
    }

    public static void injectApplication(RidingModel instance, Provider<UqApplication> applicationProvider) {
        instance.application = applicationProvider.get();
    }
}
