/*
 * Supplies an UnlockActivity with an UnlockPagePresenter built around the view that UnlockModule
 * provides. The Builder must receive both an UnlockModule and an ApplicationComponent before build
 * succeeds. initialize then chains the view provider into the presenter factory and the presenter
 * provider into the activity's members injector. inject applies that injector to each activity
 * passed in.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.UnlockActivity;
import com.norrerix.uqbike.activity.UnlockActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.UnlockModule;
import com.norrerix.uqbike.activity.module.UnlockModule_ProvideUnlockPageContractFactory;
import com.norrerix.uqbike.contract.UnlockPageContract;
import com.norrerix.uqbike.presenter.UnlockPagePresenter;
import com.norrerix.uqbike.presenter.UnlockPagePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUnlockPageComponent implements UnlockPageComponent {
  private Provider<UnlockPageContract.View> provideUnlockPageContractProvider;

  private Provider<UnlockPagePresenter> unlockPagePresenterProvider;

  private MembersInjector<UnlockActivity> unlockActivityMembersInjector;

  private DaggerUnlockPageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider must be assigned before the presenter factory reads it, and the presenter
   * provider before the injector reads it. Otherwise each would capture null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck makes the module's view a per-component singleton: only the first get reaches
    // the module.
    this.provideUnlockPageContractProvider =
        DoubleCheck.provider(
            UnlockModule_ProvideUnlockPageContractFactory.create(builder.unlockModule));
    this.unlockPagePresenterProvider =
        UnlockPagePresenter_Factory.create(provideUnlockPageContractProvider);
    this.unlockActivityMembersInjector =
        UnlockActivity_MembersInjector.create(unlockPagePresenterProvider);
  }

  @Override
  public void inject(UnlockActivity unlockActivity) {
    unlockActivityMembersInjector.injectMembers(unlockActivity);
  }

  public static final class Builder {
    private UnlockModule unlockModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks run in order, module first. Each missing input throws IllegalStateException naming
     * its class.
     */
    public UnlockPageComponent build() {
      if (unlockModule == null) {
        throw new IllegalStateException(UnlockModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUnlockPageComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so build's null check only ever sees an
     * unset module.
     */
    public Builder unlockModule(UnlockModule unlockModule) {
      this.unlockModule = Preconditions.checkNotNull(unlockModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
