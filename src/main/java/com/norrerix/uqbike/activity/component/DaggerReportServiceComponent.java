/*
 * Gives the log reporting service its bike service through a Dagger member injector. The builder
 * needs only an application component, and build() throws if it is missing. initialize creates a
 * provider that reads the bike service from that component and passes it to the service's
 * injector, which inject then applies.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.services.ReportLogService;
import com.norrerix.uqbike.services.ReportLogService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 上报日志服务组件
 */

public final class DaggerReportServiceComponent implements ReportServiceComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private MembersInjector<ReportLogService> reportLogServiceMembersInjector;

  private DaggerReportServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider must exist before the injector is created, because create captures the field
   * value.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);

    this.reportLogServiceMembersInjector =
        ReportLogService_MembersInjector.create(getBikeServiceProvider);
  }

  @Override
  public void inject(ReportLogService service) {
    reportLogServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Without an application component this throws IllegalStateException naming that type. Each
     * call makes a separate component.
     */
    public ReportServiceComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportServiceComponent(this);
    }

    /**
     * A null is refused at once with NullPointerException.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() asks the application component again. A null result throws NullPointerException
   * with the given message, so nothing null reaches the service.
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
