/*
 * Dagger module that supplies STBUniqProvider for injection, using the instance returned by its
 * getInstance factory.
 */
package com.lorranix.omegatv.auth.ui.di

import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import dagger.Module
import dagger.Provides

@Module
class OmegaAuthModule() {

    @Provides
    fun stbUniqProvider(): STBUniqProvider {
        return STBUniqProvider.getInstance()
    }
}
