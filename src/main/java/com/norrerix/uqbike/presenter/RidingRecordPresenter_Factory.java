/*
 * Builds a RidingRecordPresenter on each get call: it takes a view from recordViewProvider, calls
 * the presenter constructor, then runs the members injector on the new object and returns that
 * same object. bikeService is therefore assigned by the injector after the constructor has run.
 * create is a static shortcut for the constructor.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.RidingRecordContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RidingRecordPresenter_Factory implements Factory<RidingRecordPresenter> {
  private final MembersInjector<RidingRecordPresenter> ridingRecordPresenterMembersInjector;

  private final Provider<RidingRecordContract.View> recordViewProvider;

  public RidingRecordPresenter_Factory(
      MembersInjector<RidingRecordPresenter> ridingRecordPresenterMembersInjector,
      Provider<RidingRecordContract.View> recordViewProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails later in get.
    assert ridingRecordPresenterMembersInjector != null;
    this.ridingRecordPresenterMembersInjector = ridingRecordPresenterMembersInjector;
    assert recordViewProvider != null;
    this.recordViewProvider = recordViewProvider;
  }

  @Override
  public RidingRecordPresenter get() {
    return MembersInjectors.injectMembers(
        ridingRecordPresenterMembersInjector,
        new RidingRecordPresenter(recordViewProvider.get()));
  }

  public static Factory<RidingRecordPresenter> create(
      MembersInjector<RidingRecordPresenter> ridingRecordPresenterMembersInjector,
      Provider<RidingRecordContract.View> recordViewProvider) {
    return new RidingRecordPresenter_Factory(ridingRecordPresenterMembersInjector, recordViewProvider);
  }
}
