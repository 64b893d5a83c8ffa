/*
 * Supplies a MetadataChannelRepository built by ProvidersModule.provideMetadataChannelRepository
 * from an AppDatabase. get() resolves the database provider on each call and forwards to the
 * static provideDao; MetadataChannelRepository is in turn the second input of RepositoryFactory.
 */
package com.lorranix.ngtv.di.providers;

import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.data.repository.metadatachannel.MetadataChannelRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory<MetadataChannelRepository> {
  private final ProvidersModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseFactory(ProvidersModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MetadataChannelRepository get() {
    return provideDao(module, databaseProvider.get());
  }

  public static DatabaseFactory create(ProvidersModule module, Provider<AppDatabase> databaseProvider) {
    return new DatabaseFactory(module, databaseProvider);
  }

  public static MetadataChannelRepository provideDao(
      ProvidersModule module, AppDatabase database) {
    // The repository returned by the module is null-checked here, so a null becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMetadataChannelRepository(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
