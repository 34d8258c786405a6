/*
 * Fills the four @Inject fields of a MainPagePresenter (application, bike service, location client
 * and Gson) from providers that are handed in at construction. injectMembers sets all four fields
 * in one pass. Each static inject method sets a single field from a provider passed in with the
 * call, so a caller can inject field by field without building an injector instance.
 */
package com.norrerix.uqbike.presenter;

import com.google.gson.Gson;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPagePresenter_MembersInjector implements MembersInjector<MainPagePresenter> {
  private final Provider<UqApplication> applicationProvider;

  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<MapLocationClient> mapLocationClientProvider;

  private final Provider<Gson> gsonProvider;

  public MainPagePresenter_MembersInjector(
      Provider<UqApplication> applicationProvider,
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider,
      Provider<Gson> gsonProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert mapLocationClientProvider != null;
    this.mapLocationClientProvider = mapLocationClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MainPagePresenter> create(
      Provider<UqApplication> applicationProvider,
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider,
      Provider<Gson> gsonProvider) {
    return new MainPagePresenter_MembersInjector(
        applicationProvider, bikeServiceProvider, mapLocationClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MainPagePresenter instance) {
    // A null target is rejected before any field is written, instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so the presenter's injected fields must stay visible to this
    // package; each provider's get() is called once per injection.
    instance.application = applicationProvider.get();
    instance.bikeService = bikeServiceProvider.get();
    instance.mapLocationClient = mapLocationClientProvider.get();
    instance.gson = gsonProvider.get();
  }

  /**
   * Static form: uses the provider passed in, not one stored in an injector.
   */
  public static void injectApplication(
      MainPagePresenter instance, Provider<UqApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectBikeService(
      MainPagePresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectMapLocationClient(
      MainPagePresenter instance, Provider<MapLocationClient> mapLocationClientProvider) {
    instance.mapLocationClient = mapLocationClientProvider.get();
  }

  public static void injectGson(MainPagePresenter instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
