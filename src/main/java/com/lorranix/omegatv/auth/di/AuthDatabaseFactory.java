/*
 * Builds an AuthDatabase by passing a Context from its provider to
 * DatabaseModule.provideAuthDatabase; get() fetches the context on every call and the static
 * provideAuthDatabase refuses a null result.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthDatabaseFactory implements Factory<AuthDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public AuthDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthDatabase get() {
    return provideAuthDatabase(module, contextProvider.get());
  }

  public static AuthDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new AuthDatabaseFactory(module, contextProvider);
  }

  public static AuthDatabase provideAuthDatabase(DatabaseModule instance, Context context) {
    // A null database from the module surfaces here as a NullPointerException instead of being
    // handed on as a dependency.
    return Preconditions.checkNotNull(
        instance.provideAuthDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
