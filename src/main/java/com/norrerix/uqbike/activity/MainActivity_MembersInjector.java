/*
 * Dagger members injector for MainActivity. It holds one Provider for each of five dependencies,
 * and injectMembers calls get() on each and writes the result into the matching MainActivity
 * field. The static inject methods set a single field from a single provider. Whether get()
 * returns a fresh or a shared object depends on the provider passed in.
 */
package com.norrerix.uqbike.activity;

import com.google.gson.Gson;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.presenter.MainPagePresenter;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPagePresenter> presenterProvider;

  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<UqApplication> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  public MainActivity_MembersInjector(
      Provider<MainPagePresenter> presenterProvider,
      Provider<BikeService> bikeServiceProvider,
      Provider<UqApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<UpdateManager> updateManagerProvider) {
    // Java checks assert only when assertions are enabled; otherwise a null provider is stored
    // here and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert updateManagerProvider != null;
    this.updateManagerProvider = updateManagerProvider;
  }

  /**
   * Static factory with the same arguments and checks as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainPagePresenter> presenterProvider,
      Provider<BikeService> bikeServiceProvider,
      Provider<UqApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<UpdateManager> updateManagerProvider) {
    return new MainActivity_MembersInjector(
        presenterProvider,
        bikeServiceProvider,
        applicationProvider,
        gsonProvider,
        updateManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The null check is explicit, so it applies whether or not assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, with one get() per provider on every call.
    instance.presenter = presenterProvider.get();
    instance.bikeService = bikeServiceProvider.get();
    instance.application = applicationProvider.get();
    instance.gson = gsonProvider.get();
    instance.updateManager = updateManagerProvider.get();
  }

  /**
   * Each static helper sets one field from one provider and does not check the instance for null.
   */
  public static void injectPresenter(
      MainActivity instance, Provider<MainPagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBikeService(
      MainActivity instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectApplication(
      MainActivity instance, Provider<UqApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectGson(MainActivity instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }

  public static void injectUpdateManager(
      MainActivity instance, Provider<UpdateManager> updateManagerProvider) {
    instance.updateManager = updateManagerProvider.get();
  }
}
