/*
 * Supplies the riding record screen with a presenter wired through Dagger providers. The builder
 * needs a riding record module and an application component, and build() throws if either is
 * missing. In initialize, a bike service provider read from the application component feeds the
 * presenter's member injector. The module's view is cached per component, and the presenter
 * factory joins the two. Its provider is then given to the activity injector used by inject.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RidingRecordActivity;
import com.norrerix.uqbike.activity.RidingRecordActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.RidingRecordModule;
import com.norrerix.uqbike.activity.module.RidingRecordModule_ProvideRidingContractViewFactory;
import com.norrerix.uqbike.contract.RidingRecordContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.presenter.RidingRecordPresenter;
import com.norrerix.uqbike.presenter.RidingRecordPresenter_Factory;
import com.norrerix.uqbike.presenter.RidingRecordPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 骑行记录组件
 */

public final class DaggerRidingRecordComponent implements RidingRecordComponent {
  /**
   * Reads the bike service from the application component on each get(); no caching.
   */
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<RidingRecordPresenter> ridingRecordPresenterProvider;

  private MembersInjector<RidingRecordPresenter> ridingRecordPresenterMembersInjector;

  private Provider<RidingRecordContract.View> provideRidingContractViewProvider;

  private MembersInjector<RidingRecordActivity> ridingRecordActivityMembersInjector;

  /**
   * Only build() calls this, after rejecting missing inputs.
   */
  private DaggerRidingRecordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the current field values. The bike service provider must come before
   * the member injector, and both of those and the view provider before the presenter factory.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);

    this.ridingRecordPresenterMembersInjector =
        RidingRecordPresenter_MembersInjector.create(getBikeServiceProvider);

    // DoubleCheck caches the module's view, so all presenters from this component receive the same
    // one.
    this.provideRidingContractViewProvider =
        DoubleCheck.provider(
            RidingRecordModule_ProvideRidingContractViewFactory.create(builder.ridingRecordModule));

    // No DoubleCheck here. Every request builds through the factory, reusing the injector and the
    // cached view.
    this.ridingRecordPresenterProvider =
        RidingRecordPresenter_Factory.create(
            ridingRecordPresenterMembersInjector, provideRidingContractViewProvider);

    this.ridingRecordActivityMembersInjector =
        RidingRecordActivity_MembersInjector.create(ridingRecordPresenterProvider);
  }

  @Override
  public void inject(RidingRecordActivity activity) {
    ridingRecordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RidingRecordModule ridingRecordModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so if both are missing the message names the module. Each call
     * makes a fresh component.
     */
    public RidingRecordComponent build() {
      if (ridingRecordModule == null) {
        throw new IllegalStateException(
            RidingRecordModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRidingRecordComponent(this);
    }

    /**
     * Throws NullPointerException on null at once. A second call replaces the first module.
     */
    public Builder ridingRecordModule(RidingRecordModule ridingRecordModule) {
      this.ridingRecordModule = Preconditions.checkNotNull(ridingRecordModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the component getter to a Provider and throws NullPointerException with the given
   * message if it returns null.
   */
  private static class BikeServiceProvider implements Provider<BikeService> {
    private final ApplicationComponent applicationComponent;

    BikeServiceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BikeService get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBikeService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
