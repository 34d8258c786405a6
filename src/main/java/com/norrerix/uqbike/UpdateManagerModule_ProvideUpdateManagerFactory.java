/*
 * Adapts UpdateManagerModule.provideUpdateManager to Dagger's Factory. Each get() builds a new
 * UpdateManager, and the single instance comes only from the component's DoubleCheck wrapper.
 */
package com.norrerix.uqbike;

import com.norrerix.uqbike.services.UpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateManagerModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
  private final UpdateManagerModule module;

  public UpdateManagerModule_ProvideUpdateManagerFactory(UpdateManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UpdateManager get() {  
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUpdateManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateManager> create(UpdateManagerModule module) {  
    return new UpdateManagerModule_ProvideUpdateManagerFactory(module);
  }

  /** Proxies {@link UpdateManagerModule#provideUpdateManager()}. */
  public static UpdateManager proxyProvideUpdateManager(UpdateManagerModule instance) {  
    return instance.provideUpdateManager();
  }
}
