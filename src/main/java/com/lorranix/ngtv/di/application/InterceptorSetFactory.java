package com.lorranix.ngtv.di.application;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.w;

/**
 * Supplies a Set<w> from ReleaseAppModule. Each get() calls provideEmptyDebugInterceptors again.
 */
public final class InterceptorSetFactory implements Factory<Set<w>> {
  private final ReleaseAppModule module;

  public InterceptorSetFactory(ReleaseAppModule module) {
    this.module = module;
  }

  @Override
  public Set<w> get() {
    return provideInterceptors(module);
  }

  public static InterceptorSetFactory create(ReleaseAppModule module) {
    return new InterceptorSetFactory(module);
  }

  public static Set<w> provideInterceptors(ReleaseAppModule module) {
    // An empty set passes this check; only a null set throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEmptyDebugInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
