/*
 * Dagger factory for RecommendChannelHelper: get() fetches a Context and the AppDatabase and
 * passes them to PlaylistModule.providesRecommendChannelHelper, throwing NullPointerException if
 * that returns null. ProvideMainFactory consumes the helper type it yields.
 */
package com.lorranix.ngtv.di;

import android.content.Context;

import com.lorranix.ngtv.data.database.db.AppDatabase;
import com.lorranix.ngtv.initializereciever.RecommendChannelHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideInitializerFactory implements Factory<RecommendChannelHelper> {
  private final PlaylistModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  public ProvideInitializerFactory(PlaylistModule module,
      Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecommendChannelHelper get() {
    return provideInitializer(module, contextProvider.get(), databaseProvider.get());
  }

  public static ProvideInitializerFactory create(PlaylistModule module,
      Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider) {
    return new ProvideInitializerFactory(module, contextProvider, databaseProvider);
  }

  /**
   * The recommend parameter is the AppDatabase, passed on unchanged as the second argument after
   * the context.
   */
  public static RecommendChannelHelper provideInitializer(PlaylistModule instance, Context context,
      AppDatabase recommend) {
    return Preconditions.checkNotNull(instance.providesRecommendChannelHelper( context,  recommend), "Cannot return null from a non-@Nullable @Provides method");
  }
}
