/*
 * Dagger module that supplies AuthDatabase through its getInstance factory, using the Context.
 */
package com.lorranix.omegatv.auth.di

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {
    @Provides
    fun provideAuthDatabase(context: Context): AuthDatabase {
        return AuthDatabase.getInstance(context);
    }
}
