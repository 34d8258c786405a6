/*
 * Supplies the record detail screen with a history track presenter built from Dagger providers.
 * The builder needs a record detail module and an application component, and build() stops if
 * either is absent. initialize wires the chain once. Bike service and location client providers
 * read from the application component feed the presenter's member injector, and the module's view
 * is cached per component. The presenter provider joins these, and its output is what inject hands
 * to the activity.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RecordDetailActivity;
import com.norrerix.uqbike.activity.RecordDetailActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.RecordDetailModule;
import com.norrerix.uqbike.activity.module.RecordDetailModule_ProvideRecordDetailContractViewFactory;
import com.norrerix.uqbike.contract.RecordDetailContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter_Factory;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 历史详情组件
 */
public final class DaggerRecordDetailComponent implements RecordDetailComponent {
  /**
   * Assigned in initialize. It reads the application component on each get() and caches nothing.
   */
  private Provider<MapLocationClient> getMapLocationClientProvider;

  private Provider<BikeService> getBikeServiceProvider;

  private Provider<HistoryTrackPresenter> historyTrackPresenterProvider;

  private Provider<RecordDetailContract.View> provideRecordDetailContractViewProvider;

  private MembersInjector<HistoryTrackPresenter> historyTrackPresenterMembersInjector;

  private MembersInjector<RecordDetailActivity> recordDetailActivityMembersInjector;

  /**
   * Reached only through build(), after both inputs are known to be set.
   */
  private DaggerRecordDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider must be assigned before the create call that receives it, since create captures
   * the field value at that moment.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);

    this.getMapLocationClientProvider =
        new MapLocationClientProvider(builder.applicationComponent);

    this.historyTrackPresenterMembersInjector =
        HistoryTrackPresenter_MembersInjector.create(
            getBikeServiceProvider, getMapLocationClientProvider);

    // DoubleCheck caches the module's view, so repeated presenter requests within this component
    // all share one view.
    this.provideRecordDetailContractViewProvider =
        DoubleCheck.provider(
            RecordDetailModule_ProvideRecordDetailContractViewFactory.create(
                builder.recordDetailModule));

    // Left uncached here. Each get() goes through the factory with the member injector and the
    // cached view.
    this.historyTrackPresenterProvider =
        HistoryTrackPresenter_Factory.create(
            historyTrackPresenterMembersInjector, provideRecordDetailContractViewProvider);

    this.recordDetailActivityMembersInjector =
        RecordDetailActivity_MembersInjector.create(historyTrackPresenterProvider);
  }

  @Override
  public void inject(RecordDetailActivity activity) {
    // Fills the activity's injected members, drawing the presenter from the chain built in
    // initialize.
    recordDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RecordDetailModule recordDetailModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module before the application component, so the error names the first missing
     * one. Each call yields a new component with a new cached view.
     */
    public RecordDetailComponent build() {
      if (recordDetailModule == null) {
        throw new IllegalStateException(
            RecordDetailModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecordDetailComponent(this);
    }

    /**
     * A null throws NullPointerException right away. A later call overwrites the earlier module.
     */
    public Builder recordDetailModule(RecordDetailModule recordDetailModule) {
      this.recordDetailModule = Preconditions.checkNotNull(recordDetailModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Fetches from the application component on every get(). A null result throws
   * NullPointerException with the given message.
   */
  private static class MapLocationClientProvider implements Provider<MapLocationClient> {
    private final ApplicationComponent applicationComponent;

    MapLocationClientProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MapLocationClient get() {
      return Preconditions.checkNotNull(
          applicationComponent.getMapLocationClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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
