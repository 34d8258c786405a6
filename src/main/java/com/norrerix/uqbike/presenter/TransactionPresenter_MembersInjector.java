/*
 * Fills TransactionPresenter.bikeService from a provider; the field is package-private, which lets
 * this same-package class assign it directly.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionPresenter_MembersInjector
    implements MembersInjector<TransactionPresenter> {
  private final Provider<BikeService> bikeServiceProvider;

  public TransactionPresenter_MembersInjector(Provider<BikeService> bikeServiceProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<TransactionPresenter> create(
      Provider<BikeService> bikeServiceProvider) {
    return new TransactionPresenter_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(TransactionPresenter instance) {
    // Null input throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
  }

  /**
   * Static variant with no null check; a null instance fails on the field assignment.
   */
  public static void injectBikeService(
      TransactionPresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}
