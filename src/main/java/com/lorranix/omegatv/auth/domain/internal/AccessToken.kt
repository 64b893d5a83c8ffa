package com.lorranix.omegatv.auth.domain.internal

import com.google.gson.Gson
import com.lorranix.common.persistence.PreferenceConverter

/**
 * Device access token issued by the auth server for the device uniq. It is valid while both
 * parts are present; the server rejects a stale one and a new sign-in replaces it.
 */
class AccessToken(val uniq: String, val token: String) {

    fun isValid(): Boolean = uniq.isNotBlank() && token.isNotBlank()

    class Converter : PreferenceConverter<AccessToken> {
        private val gson = Gson()

        override fun toJson(value: AccessToken): String = gson.toJson(value)

        override fun fromJson(json: String): AccessToken = gson.fromJson(json, AccessToken::class.java)
    }
}
