/*
 * Builds a new GsonUtils on each request from the context and whichever AppStorage binding the
 * graph supplies.
 */
package com.lorranix.ngtv.di.application

import android.content.Context
import com.lorranix.common.ui.AppStorage
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import dagger.Module
import dagger.Provides

@Module
class GsonUtilsModule {

    @Provides
    fun provideGsonUtils(context: Context, appStorage: AppStorage): GsonUtils {
        return GsonUtils(context, appStorage)
    }
}
