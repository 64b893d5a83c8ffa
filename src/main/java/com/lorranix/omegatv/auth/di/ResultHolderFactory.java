/*
 * Turns a PreferenceStore into a PreferenceStoreStrategy of AccessToken through
 * AuthOmegaTvModule.providePreferenceStoreStrategy. get() fetches the store from sourceProvider on
 * each call and delegates to the static provideResultHolder, which throws on null; the resulting
 * strategy is the input AuthRepositoryFactory needs to build the AccessTokenManager.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.common.persistence.PreferenceStore;
import com.lorranix.common.persistence.PreferenceStoreStrategy;
import com.lorranix.omegatv.auth.domain.internal.AccessToken;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultHolderFactory implements Factory<PreferenceStoreStrategy<AccessToken>> {
  private final AuthOmegaTvModule module;

  private final Provider<PreferenceStore> sourceProvider;

  public ResultHolderFactory(AuthOmegaTvModule module, Provider<PreferenceStore> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PreferenceStoreStrategy<AccessToken> get() {
    return provideResultHolder(module, sourceProvider.get());
  }

  public static ResultHolderFactory create(
      AuthOmegaTvModule module, Provider<PreferenceStore> sourceProvider) {
    return new ResultHolderFactory(module, sourceProvider);
  }

  public static PreferenceStoreStrategy<AccessToken> provideResultHolder(
      AuthOmegaTvModule instance, PreferenceStore source) {
    // A null strategy from the module raises a NullPointerException rather than reaching the token
    // manager.
    return Preconditions.checkNotNull(
        instance.providePreferenceStoreStrategy(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
