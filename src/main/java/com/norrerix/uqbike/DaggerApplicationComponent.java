/*
 * Builds the app's dependency graph. A Builder collects four modules, build() checks or defaults
 * them, and initialize turns each module's provide method into a provider stored in a field. Every
 * provider is wrapped in DoubleCheck, so each getter creates its object on the first call and
 * returns that same instance afterwards. BikeService is built from the OkHttpClient and Gson
 * providers, so the client and Gson it uses are the same instances the getters return.
 */
package com.norrerix.uqbike;

import android.content.Context;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.ClientApiModule;
import com.norrerix.uqbike.model.http.ClientApiModule_ProvideClientApiFactory;
import com.norrerix.uqbike.model.http.ClientApiModule_ProvideClientFactory;
import com.norrerix.uqbike.model.http.ClientApiModule_ProvideGsonFactory;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Application component
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<UqApplication> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideClientProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<BikeService> provideClientApiProvider;

  private Provider<MapLocationClient> provideLocationClientProvider;

  private Provider<UpdateManager> provideUpdateManagerProvider;

  /**
   * The constructor is private, so builder().build() is the only way to get an instance. The
   * assert runs only when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The client and Gson providers are assigned before the BikeService provider because that
   * factory takes them as arguments. If they were moved below it, it would receive null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

      // DoubleCheck.provider calls the wrapped factory once, with locking, on the first get() and
      // caches the result for every later get().
      this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
      this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
      this.provideClientProvider = DoubleCheck.provider(ClientApiModule_ProvideClientFactory.create(builder.clientApiModule));
      this.provideGsonProvider = DoubleCheck.provider(ClientApiModule_ProvideGsonFactory.create(builder.clientApiModule));
      this.provideClientApiProvider = DoubleCheck.provider(ClientApiModule_ProvideClientApiFactory.create(builder.clientApiModule, provideClientProvider, provideGsonProvider));
      this.provideLocationClientProvider = DoubleCheck.provider(LocationClientModule_ProvideLocationClientFactory.create(builder.locationClientModule));
      this.provideUpdateManagerProvider = DoubleCheck.provider(UpdateManagerModule_ProvideUpdateManagerFactory.create(builder.updateManagerModule));
  }

  @Override
  public UqApplication getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public BikeService getBikeService() {
    return provideClientApiProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideClientProvider.get();
  }

  @Override
  public MapLocationClient getMapLocationClient() {
    return provideLocationClientProvider.get();
  }

  @Override
  public Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public UpdateManager getUpdateManager() {
    return provideUpdateManagerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private ClientApiModule clientApiModule;
    private LocationClientModule locationClientModule;
    private UpdateManagerModule updateManagerModule;

    private Builder() {  
    }

    public ApplicationComponent build() {
      // ApplicationModule and LocationClientModule must be supplied because they need outside
      // values. ClientApiModule and UpdateManagerModule fall back to their no-argument
      // constructors.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (clientApiModule == null) {
         this.clientApiModule = new ClientApiModule();
      }
      if (locationClientModule == null) {
        throw new IllegalStateException(LocationClientModule.class.getCanonicalName() + " must be set");
      }
      if (updateManagerModule == null) {
         this.updateManagerModule = new UpdateManagerModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {  
      // checkNotNull throws NullPointerException, so a null module fails at the setter instead of
      // slipping past the checks in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder clientApiModule(ClientApiModule clientApiModule) {  
      this.clientApiModule = Preconditions.checkNotNull(clientApiModule);
      return this;
    }

    public Builder locationClientModule(LocationClientModule locationClientModule) {  
      this.locationClientModule = Preconditions.checkNotNull(locationClientModule);
      return this;
    }

    public Builder updateManagerModule(UpdateManagerModule updateManagerModule) {  
      this.updateManagerModule = Preconditions.checkNotNull(updateManagerModule);
      return this;
    }
  }
}
