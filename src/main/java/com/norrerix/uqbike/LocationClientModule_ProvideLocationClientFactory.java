/*
 * Adapts LocationClientModule.provideLocationClient to Dagger's Factory. Each get() calls the
 * module again, so the only caching is the DoubleCheck wrapper the component adds.
 */
package com.norrerix.uqbike;

import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationClientModule_ProvideLocationClientFactory implements Factory<MapLocationClient> {
  private final LocationClientModule module;

  public LocationClientModule_ProvideLocationClientFactory(LocationClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MapLocationClient get() {  
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideLocationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapLocationClient> create(LocationClientModule module) {  
    return new LocationClientModule_ProvideLocationClientFactory(module);
  }

  /** Proxies {@link LocationClientModule#provideLocationClient()}. */
  public static MapLocationClient proxyProvideLocationClient(LocationClientModule instance) {  
    // Calls the module directly, with none of get()'s null check.
    return instance.provideLocationClient();
  }
}
