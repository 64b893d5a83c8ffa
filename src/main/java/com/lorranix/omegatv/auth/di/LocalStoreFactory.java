/*
 * Supplies a PreferenceStore built from a Context through
 * AuthOmegaTvModule.providePreferenceApiAnswerStore, with get() fetching the context each call and
 * the static provideLocalStore rejecting null. SecureStoreFactory yields the same type through
 * providePreferenceStore, so these are two separate sources of a PreferenceStore.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import com.lorranix.common.persistence.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalStoreFactory implements Factory<PreferenceStore> {
  private final AuthOmegaTvModule module;

  private final Provider<Context> contextProvider;

  public LocalStoreFactory(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return provideLocalStore(module, contextProvider.get());
  }

  public static LocalStoreFactory create(
      AuthOmegaTvModule module, Provider<Context> contextProvider) {
    return new LocalStoreFactory(module, contextProvider);
  }

  public static PreferenceStore provideLocalStore(
      AuthOmegaTvModule instance, Context context) {
    // The module method called here, providePreferenceApiAnswerStore, is what distinguishes this
    // store from the one SecureStoreFactory returns.
    return Preconditions.checkNotNull(
        instance.providePreferenceApiAnswerStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
