package com.norrerix.uqbike;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Not cached itself: each get() calls the module again. Single-instance behaviour comes from the
 * DoubleCheck wrapper in the component.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<UqApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UqApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UqApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideApplication()}. */
  public static UqApplication proxyProvideApplication(ApplicationModule instance) {
    return instance.provideApplication();
  }
}
