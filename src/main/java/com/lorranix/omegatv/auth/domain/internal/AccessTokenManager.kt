/*
 * Keeps the current AccessToken in memory and mirrors it to a preference store. Construction
 * reloads a saved token, successful API answers replace it, and clearing wipes both copies.
 * Outside code can change currentToken only through these methods.
 */
package com.lorranix.omegatv.auth.domain.internal

import com.lorranix.common.persistence.PreferenceStoreStrategy
import com.lorranix.omegatv.auth.data.api.response.ApiAnswer

class AccessTokenManager(private val accessTokenCache : PreferenceStoreStrategy<AccessToken>) {

    var currentToken : AccessToken? = null
        private set

    init {
        restoreAccessToken()
    }

    fun clearToken() {
        accessTokenCache.clear()
        currentToken = null
    }

    fun setSuccessAccessToken(apiAnswer: ApiAnswer) {
        val uniq = apiAnswer.uniq
        val token = apiAnswer.token
        // A token is kept only when the answer reports success and carries both uniq and token;
        // otherwise the previous token stays.
        if (apiAnswer.isSuccess && token != null && uniq != null) {
            val newToken = AccessToken(uniq, token)
            currentToken = newToken
            accessTokenCache.save(newToken)
        }
    }

    fun responseHasAccessToken(apiAnswer: ApiAnswer) = setSuccessAccessToken(apiAnswer)

    fun setCurrentAccessToken(accessToken: AccessToken, save : Boolean) {
        currentToken = accessToken
        // With save false, the token lives only in memory, so a later restore from the store
        // cannot bring it back.
        if (save) accessTokenCache.save(accessToken)
    }

    // Returns true only when a token is held and it is still valid
    fun hasActiveAccessToken() : Boolean {
        return currentToken?.let {
            if (it.isValid()) return true
            else false
        }.let { false }
    }

    fun restoreAccessToken() : Boolean {
        val savedToken = accessTokenCache.load()
        // If the saved token is missing or invalid, currentToken is left as it was and the method
        // returns false.
        return if (savedToken != null && savedToken.isValid()) {
            currentToken = savedToken
            true
        }else {
            false
        }
    }
}
