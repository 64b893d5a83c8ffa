/*
 * Supplies AppDatabase by passing a Context from its Provider to AppModule.provideAppDatabase and
 * rejecting a null result.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.data.database.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory<AppDatabase> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public DatabaseFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        // No instance is kept here, so each get() calls provideAppDatabase again with a freshly
        // requested Context.
        return provideDatabase(module, contextProvider.get());
    }

    public static DatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
        return new DatabaseFactory(module, contextProvider);
    }

    public static AppDatabase provideDatabase(AppModule instance, Context context) {
        // A null database from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
