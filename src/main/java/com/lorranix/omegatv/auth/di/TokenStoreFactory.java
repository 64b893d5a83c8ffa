/*
 * Yields AuthPreferences by passing a Context to AuthOmegaTvModule.provideAuthPreferences; get()
 * resolves the context on each call and the static provideTokenStore throws on a null result. Its
 * output is the AuthPreferences input of AuthManagerFactory and AuthInteractorFactory.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import com.lorranix.omegatv.auth.storage.AuthPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<AuthPreferences> {
  private final AuthOmegaTvModule module;

  private final Provider<Context> contextProvider;

  public TokenStoreFactory(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthPreferences get() {
    return provideTokenStore(module, contextProvider.get());
  }

  public static TokenStoreFactory create(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    return new TokenStoreFactory(module, contextProvider);
  }

  public static AuthPreferences provideTokenStore(AuthOmegaTvModule instance, Context context) {
    // A null AuthPreferences from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideAuthPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
