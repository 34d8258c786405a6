/*
 * Sets the presenter field of a RecordDetailActivity from a HistoryTrackPresenter provider, either
 * through the instance method injectMembers or the static injectPresenter helper.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.HistoryTrackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordDetailActivity_MembersInjector
    implements MembersInjector<RecordDetailActivity> {
  private final Provider<HistoryTrackPresenter> presenterProvider;

  public RecordDetailActivity_MembersInjector(
      Provider<HistoryTrackPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled, so a null provider otherwise goes
    // unnoticed until get is called inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordDetailActivity> create(
      Provider<HistoryTrackPresenter> presenterProvider) {
    return new RecordDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so the provider's scope decides whether the activity gets a
    // fresh or a shared presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RecordDetailActivity instance, Provider<HistoryTrackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
