/*
 * Creates UnlockPagePresenter instances by passing the view from viewProvider to the constructor;
 * no members injector is used because the presenter declares no @Inject fields.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.UnlockPageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockPagePresenter_Factory implements Factory<UnlockPagePresenter> {
  private final Provider<UnlockPageContract.View> viewProvider;

  public UnlockPagePresenter_Factory(Provider<UnlockPageContract.View> viewProvider) {
    // Checked only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public UnlockPagePresenter get() {
    return new UnlockPagePresenter(viewProvider.get());
  }

  public static Factory<UnlockPagePresenter> create(Provider<UnlockPageContract.View> viewProvider) {
    return new UnlockPagePresenter_Factory(viewProvider);
  }
}
