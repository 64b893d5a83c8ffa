/*
 * Dagger factory that turns the AppDatabase into a KinozalDb through
 * KinozalRepositoryModule.provideKinozalRepository, fetching the database from its provider on
 * each get() and rejecting a null result.
 */
package com.lorranix.ngtv.di;

import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.kinozal.repository.KinozalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideKinozalFactory implements Factory<KinozalDb> {
  private final KinozalRepositoryModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideKinozalFactory(KinozalRepositoryModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public KinozalDb get() {
    return provideKinozal(module, databaseProvider.get());
  }

  public static ProvideKinozalFactory create(KinozalRepositoryModule module,
      Provider<AppDatabase> databaseProvider) {
    return new ProvideKinozalFactory(module, databaseProvider);
  }

  /**
   * Static entry usable without a factory instance; throws NullPointerException with the shown
   * message if the module returns null.
   */
  public static KinozalDb provideKinozal(KinozalRepositoryModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideKinozalRepository(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
