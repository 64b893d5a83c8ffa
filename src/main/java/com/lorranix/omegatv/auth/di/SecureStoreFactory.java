/*
 * Supplies a PreferenceStore built from a Context through
 * AuthOmegaTvModule.providePreferenceStore; get() resolves the context each call and the static
 * provideSecureStore rejects a null result. It shares its output type with LocalStoreFactory,
 * which calls providePreferenceApiAnswerStore instead.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import com.lorranix.common.persistence.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecureStoreFactory implements Factory<PreferenceStore> {
  private final AuthOmegaTvModule module;

  private final Provider<Context> contextProvider;

  public SecureStoreFactory(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return provideSecureStore(module, contextProvider.get());
  }

  public static SecureStoreFactory create(
      AuthOmegaTvModule module, Provider<Context> contextProvider) {
    return new SecureStoreFactory(module, contextProvider);
  }

  public static PreferenceStore provideSecureStore(
      AuthOmegaTvModule instance, Context context) {
    // This call site, providePreferenceStore, is the only point where this factory differs from
    // LocalStoreFactory.
    return Preconditions.checkNotNull(
        instance.providePreferenceStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
