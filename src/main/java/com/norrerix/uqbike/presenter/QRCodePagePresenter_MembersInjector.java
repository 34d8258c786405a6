/*
 * Sets the bikeService and mapLocationClient fields of a QRCodePagePresenter from providers.
 * injectMembers sets both at once, and each static helper sets one field from a provider passed in
 * with the call.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodePagePresenter_MembersInjector implements MembersInjector<QRCodePagePresenter> {
  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<MapLocationClient> mapLocationClientProvider;

  public QRCodePagePresenter_MembersInjector(
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider) {
    // These asserts only take effect when assertions are enabled.
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert mapLocationClientProvider != null;
    this.mapLocationClientProvider = mapLocationClientProvider;
  }

  public static MembersInjector<QRCodePagePresenter> create(
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider) {
    return new QRCodePagePresenter_MembersInjector(
        bikeServiceProvider, mapLocationClientProvider);
  }

  @Override
  public void injectMembers(QRCodePagePresenter instance) {
    // Rejects a null target before writing any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replacing mapLocationClient here does not move the listener that the presenter's constructor
    // registered on the client it held at that point.
    instance.bikeService = bikeServiceProvider.get();
    instance.mapLocationClient = mapLocationClientProvider.get();
  }

  /**
   * Static form: uses the provider passed in rather than a stored one.
   */
  public static void injectBikeService(
      QRCodePagePresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectMapLocationClient(
      QRCodePagePresenter instance, Provider<MapLocationClient> mapLocationClientProvider) {
    instance.mapLocationClient = mapLocationClientProvider.get();
  }
}
