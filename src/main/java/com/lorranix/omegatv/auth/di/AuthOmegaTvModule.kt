/*
 * Dagger module that wires the authentication graph: Authenticator sits on top and is built from
 * AuthRequestCreator, AccessTokenManager, ApiAnswerCache, config objects and AuthDatabase.
 * AuthRequestCreator in turn gathers device, user-agent, MAC, STB and preference sources. The
 * access token is saved through a PreferenceStoreStrategy that pairs a session PreferenceStore
 * with AccessToken.Converter and a fixed key. No provider carries a scope annotation, so Dagger
 * calls a provider again for each dependent, and shared types such as AccessTokenManager or
 * MACProvider get a separate instance per consumer.
 */
package com.lorranix.omegatv.auth.di

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.persistence.PreferenceStoreImpl
import com.lorranix.common.persistence.PreferenceStoreStrategy
import com.lorranix.core.AuthConfig
import com.lorranix.core.EndpointConfig
import com.lorranix.omegatv.auth.data.api.service.AuthService
import com.lorranix.omegatv.auth.storage.ApiAnswerCache
import com.lorranix.omegatv.auth.storage.AuthPreferences
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.AuthRequestCreator
import com.lorranix.omegatv.auth.domain.internal.AccessToken
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import com.lorranix.omegatv.auth.misc.DeviceIdentifierProvider
import com.lorranix.omegatv.auth.misc.MACProvider
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import dagger.Module
import dagger.Provides

@Module
class AuthOmegaTvModule {
    @Provides
    fun provideAuthenticator(
            schedulerProvider: SchedulerProvider,
            accessTokenManager: AccessTokenManager,
            authRequestCreator: AuthRequestCreator,
            authConfig: AuthConfig,
            apiAnswerCache: ApiAnswerCache,
            db: AuthDatabase): Authenticator {
        // The argument order differs from the parameter list: apiAnswerCache is passed third,
        // ahead of authRequestCreator, to match the order Authenticator is called with here.
        return Authenticator(schedulerProvider, accessTokenManager, apiAnswerCache, authRequestCreator, authConfig, db);

    }

    @Provides
    fun provideAuthRequestCreator(
            authConfig: AuthConfig,
            authService: AuthService,
            deviceIdentifierProvider: DeviceIdentifierProvider,
            userAgentProvider: UserAgentProvider,
            accessTokenManager: AccessTokenManager,
            stbUniqProvider: STBUniqProvider,
            macProvider: MACProvider,
            authPreferences: AuthPreferences,
            endpointConfig: EndpointConfig
    ): AuthRequestCreator {
        // All nine dependencies are forwarded in the order they are declared.
        return AuthRequestCreator(authConfig, authService, deviceIdentifierProvider, userAgentProvider, accessTokenManager, stbUniqProvider, macProvider, authPreferences, endpointConfig)
    }

    @Provides
    fun provideAuthPreferences(context: Context): AuthPreferences {
        return AuthPreferences(context);
    }


    /**
     * MACProvider and AuthPreferences come from this module's own providers, which build them from
     * the same Context.
     */
    @Provides
    fun provideDeviceIdentifierProvider(
            context: Context,
            authConfig: AuthConfig,
            macProvider: MACProvider,
            authPreferences: AuthPreferences
    ): DeviceIdentifierProvider {
        return DeviceIdentifierProvider(context, authConfig, macProvider, authPreferences)
    }

    @Provides
    fun provideMacProvider(context: Context): MACProvider {
        return MACProvider(context);
    }

    @Provides
    fun provideAccessTokenManager(preferenceStoreStrategy: PreferenceStoreStrategy<AccessToken>): AccessTokenManager {
        return AccessTokenManager(preferenceStoreStrategy)
    }

    @Provides
    fun providePreferenceStoreStrategy(preferenceStore: PreferenceStore): PreferenceStoreStrategy<AccessToken> {
        // Binds the token codec to KEY_AUTH, so the serialized token is stored and loaded under
        // "token".
        return PreferenceStoreStrategy(preferenceStore, AccessToken.Converter(), KEY_AUTH)
    }

    @Provides
    fun providePreferenceStore(context: Context): PreferenceStore {
        // Opens the preference file named by AUTH_PREF_NAME, "SessionPreferences".
        return PreferenceStoreImpl(context, AUTH_PREF_NAME)
    }

    @Provides
    fun providePreferenceApiAnswerStore(context: Context): PreferenceStore {
        // Uses a file name separate from the session store, so cached answers and the token are
        // not written to the same preferences.
        return PreferenceStoreImpl(context, "OmegaApiAnswerStore")
    }

    @Provides
    fun provideApiAnswerCache(preferenceStore: PreferenceStore): ApiAnswerCache {
        return ApiAnswerCache(preferenceStore)
    }

    companion object {
        private val AUTH_PREF_NAME = "SessionPreferences"
        private val KEY_AUTH = "token"
    }
}
