/*
 * Produces the AccessTokenManager by handing a PreferenceStoreStrategy of AccessToken, the type
 * ResultHolderFactory yields, to AuthOmegaTvModule.provideAccessTokenManager. get() resolves the
 * strategy on each call and delegates to the static provideAuthRepository, which enforces a
 * non-null result.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.common.persistence.PreferenceStoreStrategy;
import com.lorranix.omegatv.auth.domain.internal.AccessToken;
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AccessTokenManager> {
  private final AuthOmegaTvModule module;

  private final Provider<PreferenceStoreStrategy<AccessToken>> dataStoreProvider;

  public AuthRepositoryFactory(
      AuthOmegaTvModule module,
      Provider<PreferenceStoreStrategy<AccessToken>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AccessTokenManager get() {
    // The data store is fetched anew from its provider on every get(); sharing depends on how that
    // provider is scoped.
    return provideAuthRepository(module, dataStoreProvider.get());
  }

  public static AuthRepositoryFactory create(
      AuthOmegaTvModule module,
      Provider<PreferenceStoreStrategy<AccessToken>> dataStoreProvider) {
    return new AuthRepositoryFactory(module, dataStoreProvider);
  }

  public static AccessTokenManager provideAuthRepository(
      AuthOmegaTvModule instance, PreferenceStoreStrategy<AccessToken> dataStore) {
    // Throws NullPointerException if the module yields no manager.
    return Preconditions.checkNotNull(
        instance.provideAccessTokenManager(dataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
