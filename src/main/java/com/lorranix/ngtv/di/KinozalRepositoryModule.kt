/*
 * Lets Dagger build a KinozalDb around the app's AppDatabase. No scope is declared, so each
 * injection gets a new one.
 */
package com.lorranix.ngtv.di

import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import dagger.Module
import dagger.Provides

@Module
class KinozalRepositoryModule {

    @Provides
    fun provideKinozalRepository(appDatabase: AppDatabase) =
        KinozalDb(appDatabase)
}
