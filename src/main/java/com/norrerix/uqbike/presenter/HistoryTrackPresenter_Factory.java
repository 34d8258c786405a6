/*
 * Creates HistoryTrackPresenter instances. get() builds each one with a view from the view
 * Provider and then passes it through the members injector.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.RecordDetailContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HistoryTrackPresenter_Factory implements Factory<HistoryTrackPresenter> {
  private final MembersInjector<HistoryTrackPresenter> historyTrackPresenterMembersInjector;
  private final Provider<RecordDetailContract.View> viewProvider;

  public HistoryTrackPresenter_Factory(MembersInjector<HistoryTrackPresenter> historyTrackPresenterMembersInjector, Provider<RecordDetailContract.View> viewProvider) {  
    assert historyTrackPresenterMembersInjector != null;
    this.historyTrackPresenterMembersInjector = historyTrackPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public HistoryTrackPresenter get() {  
    // The constructor already injects itself and registers its listener. injectMembers then
    // assigns bikeService and mapLocationClient again from the providers of this factory. Every
    // get() returns a new presenter.
    return MembersInjectors.injectMembers(historyTrackPresenterMembersInjector, new HistoryTrackPresenter(viewProvider.get()));
  }

  public static Factory<HistoryTrackPresenter> create(MembersInjector<HistoryTrackPresenter> historyTrackPresenterMembersInjector, Provider<RecordDetailContract.View> viewProvider) {  
      return new HistoryTrackPresenter_Factory(historyTrackPresenterMembersInjector, viewProvider);
  }
}
