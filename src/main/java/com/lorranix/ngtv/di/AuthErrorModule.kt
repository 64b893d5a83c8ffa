/*
 * Supplies Dagger with the AuthErrorCount that its getInstance factory returns for the given
 * Context.
 */
package com.lorranix.ngtv.di

import android.content.Context
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.AuthErrorCount
import dagger.Module
import dagger.Provides

@Module
open class AuthErrorModule {

    @Provides
    fun provideAuthErrorCount(context: Context): AuthErrorCount =
        AuthErrorCount.getInstance(context)
}
