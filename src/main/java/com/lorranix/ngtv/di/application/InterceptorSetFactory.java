/*
 * Hands the OkHttp Interceptor set from ReleaseAppModule.provideEmptyDebugInterceptors to whatever
 * asks for Set<Interceptor>; it takes no other input.
 */
package com.lorranix.ngtv.di.application;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * Supplies a Set<Interceptor> from ReleaseAppModule. Each get() calls provideEmptyDebugInterceptors again.
 */
public final class InterceptorSetFactory implements Factory<Set<Interceptor>> {
  private final ReleaseAppModule module;

  public InterceptorSetFactory(ReleaseAppModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return provideInterceptors(module);
  }

  public static InterceptorSetFactory create(ReleaseAppModule module) {
    return new InterceptorSetFactory(module);
  }

  public static Set<Interceptor> provideInterceptors(ReleaseAppModule module) {
    // Only a null set is rejected: an empty set passes checkNotNull and is returned as it is, so
    // callers must accept zero interceptors.
    return Preconditions.checkNotNull(
        module.provideEmptyDebugInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
