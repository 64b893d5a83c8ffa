/*
 * Hands out the AppStorage obtained from its getInstance factory with the injected context.
 */
package com.lorranix.ngtv.di.application

import android.content.Context
import com.lorranix.common.ui.AppStorage
import dagger.Module
import dagger.Provides

@Module
class AppStorageModule {

    @Provides
    fun provideAppStorage(context: Context): AppStorage = AppStorage.getInstance(context)
}
