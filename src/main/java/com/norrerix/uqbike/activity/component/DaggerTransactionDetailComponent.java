/*
 * Wires a TransactionDetailActivity to its presenter. The Builder collects a
 * TransactionDetailModule and an ApplicationComponent, and the constructor then builds a chain of
 * providers once, in initialize. The BikeService comes from the application component, and the
 * contract view comes from the module and is cached per component. Both feed
 * TransactionPresenter_Factory, whose provider is handed to the activity's members injector. Each
 * inject call runs that injector on the activity it is given, reusing the same provider chain.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.TransactionDetailActivity;
import com.norrerix.uqbike.activity.TransactionDetailActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.TransactionDetailModule;
import com.norrerix.uqbike.activity.module.TransactionDetailModule_ProvideTransactionContractViewFactory;
import com.norrerix.uqbike.contract.TransactionDetailContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.presenter.TransactionPresenter;
import com.norrerix.uqbike.presenter.TransactionPresenter_Factory;
import com.norrerix.uqbike.presenter.TransactionPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTransactionDetailComponent implements TransactionDetailComponent {
  /**
   * Asks the application component for the BikeService on every get, not once at build time.
   */
  private Provider<BikeService> getBikeServiceProvider;

  private MembersInjector<TransactionPresenter> transactionPresenterMembersInjector;

  private Provider<TransactionDetailContract.View> provideTransactionContractViewProvider;

  private Provider<TransactionPresenter> transactionPresenterProvider;

  private MembersInjector<TransactionDetailActivity> transactionDetailActivityMembersInjector;

  private DaggerTransactionDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow the dependency order: each create call receives fields assigned above it.
   * Moving a line earlier would hand it a still-null provider.
   */
  private void initialize(final Builder builder) {
    this.getBikeServiceProvider =
        new com_norrerix_uqbike_ApplicationComponent_getBikeService(builder.applicationComponent);
    this.transactionPresenterMembersInjector =
        TransactionPresenter_MembersInjector.create(getBikeServiceProvider);
    // DoubleCheck memoizes the module's view. The first get calls the module, and later gets from
    // this component instance return that same view. The presenter provider below is not wrapped
    // this way.
    this.provideTransactionContractViewProvider =
        DoubleCheck.provider(
            TransactionDetailModule_ProvideTransactionContractViewFactory.create(
                builder.transactionDetailModule));
    this.transactionPresenterProvider =
        TransactionPresenter_Factory.create(
            transactionPresenterMembersInjector, provideTransactionContractViewProvider);
    this.transactionDetailActivityMembersInjector =
        TransactionDetailActivity_MembersInjector.create(transactionPresenterProvider);
  }

  /**
   * Calling inject again, for example on a recreated activity, reuses the providers built in
   * initialize, so the cached view is shared across those calls.
   */
  @Override
  public void inject(TransactionDetailActivity transactionDetailActivity) {
    transactionDetailActivityMembersInjector.injectMembers(transactionDetailActivity);
  }

  public static final class Builder {
    private TransactionDetailModule transactionDetailModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so if both inputs are missing the exception names
     * TransactionDetailModule. Either missing input stops construction with IllegalStateException
     * before any provider exists.
     */
    public TransactionDetailComponent build() {
      if (transactionDetailModule == null) {
        throw new IllegalStateException(
            TransactionDetailModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransactionDetailComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException, instead of surfacing later as the
     * "must be set" error in build.
     */
    public Builder transactionDetailModule(TransactionDetailModule transactionDetailModule) {
      this.transactionDetailModule = Preconditions.checkNotNull(transactionDetailModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts ApplicationComponent.getBikeService to a Provider. A null return from that getter
   * becomes a NullPointerException carrying the message below, rather than a null injected value.
   */
  private static class com_norrerix_uqbike_ApplicationComponent_getBikeService
      implements Provider<BikeService> {
    private final ApplicationComponent applicationComponent;

    com_norrerix_uqbike_ApplicationComponent_getBikeService(ApplicationComponent applicationComponent) {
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
