/*
 * Wraps a PreferenceStore into the ApiAnswerCache through AuthOmegaTvModule.provideApiAnswerCache;
 * get() resolves the store on each call and the static provideApiAnswerCache rejects a null
 * result. The cache it produces is the ApiAnswerCache input of AuthServiceFactory, and the
 * PreferenceStore it takes is the type both LocalStoreFactory and SecureStoreFactory produce.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.common.persistence.PreferenceStore;
import com.lorranix.omegatv.auth.storage.ApiAnswerCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<ApiAnswerCache> {
  private final AuthOmegaTvModule module;

  private final Provider<PreferenceStore> preferencesProvider;

  public PreferencesStoreFactory(
      AuthOmegaTvModule module, Provider<PreferenceStore> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ApiAnswerCache get() {
    return provideApiAnswerCache(module, preferencesProvider.get());
  }

  public static PreferencesStoreFactory create(
      AuthOmegaTvModule module, Provider<PreferenceStore> preferencesProvider) {
    return new PreferencesStoreFactory(module, preferencesProvider);
  }

  public static ApiAnswerCache provideApiAnswerCache(
      AuthOmegaTvModule instance, PreferenceStore preferences) {
    // Throws NullPointerException with this message if the module returns no cache.
    return Preconditions.checkNotNull(
        instance.provideApiAnswerCache(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
