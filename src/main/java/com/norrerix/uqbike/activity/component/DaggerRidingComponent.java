/*
 * Supplies the riding screen with a presenter built only from the riding module's view. The
 * builder collects the module and an application component, and build() throws if either is unset.
 * initialize wraps the module's view in DoubleCheck, so it is made once per component. It then
 * hands that view to the presenter factory and gives the resulting provider to the activity's
 * member injector, which inject applies.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RidingActivity;
import com.norrerix.uqbike.activity.RidingActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.RidingModule;
import com.norrerix.uqbike.activity.module.RidingModule_ProvideRidingContractViewFactory;
import com.norrerix.uqbike.contract.RidingContract;
import com.norrerix.uqbike.presenter.RidingPresenter;
import com.norrerix.uqbike.presenter.RidingPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 骑行组件
 */

public final class DaggerRidingComponent implements RidingComponent {
  private Provider<RidingPresenter> ridingPresenterProvider;

  private Provider<RidingContract.View> provideRidingContractViewProvider;

  private MembersInjector<RidingActivity> ridingActivityMembersInjector;

  /**
   * Private, so construction goes through build() after both inputs are checked.
   */
  private DaggerRidingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider is assigned first because the presenter factory captures its value.
   * Likewise, the presenter provider must exist before the injector is made.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first view returned, so every presenter from this component shares it.
    this.provideRidingContractViewProvider =
        DoubleCheck.provider(
            RidingModule_ProvideRidingContractViewFactory.create(builder.ridingModule));

    // Not cached, so each injection asks the factory again, with the same view.
    this.ridingPresenterProvider =
        RidingPresenter_Factory.create(provideRidingContractViewProvider);

    this.ridingActivityMembersInjector = RidingActivity_MembersInjector.create(ridingPresenterProvider);
  }

  @Override
  public void inject(RidingActivity activity) {
    ridingActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RidingModule ridingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so with both unset the error names the module. Each call makes
     * a new component with its own cached view.
     */
    public RidingComponent build() {
      if (ridingModule == null) {
        throw new IllegalStateException(RidingModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRidingComponent(this);
    }

    /**
     * A null throws NullPointerException immediately. Repeated calls replace the stored module.
     */
    public Builder ridingModule(RidingModule ridingModule) {
      this.ridingModule = Preconditions.checkNotNull(ridingModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
