package com.lorranix.omegatv.auth.domain

import com.google.gson.Gson
import com.lorranix.core.AuthConfig
import com.lorranix.core.EndpointConfig
import com.lorranix.omegatv.auth.data.api.response.ApiAnswer
import com.lorranix.omegatv.auth.data.remote.api.AuthService
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.domain.internal.DeviceInfo
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider
import com.lorranix.omegatv.auth.misc.DeviceIdentifierProvider
import com.lorranix.omegatv.auth.misc.HashMode
import com.lorranix.omegatv.auth.misc.MacAddressProvider
import com.lorranix.omegatv.auth.misc.UserAgentProvider
import com.lorranix.omegatv.auth.misc.isLast
import com.lorranix.omegatv.auth.misc.next
import com.lorranix.omegatv.auth.storage.AuthPreferences
import io.reactivex.Single

/**
 * Builds the device sign-in request: the device identifier hash (md5 of serial, MAC and
 * ANDROID_ID, see DeviceIdentifierProvider), the MAC when MAC auth is on, the STB uniq from the
 * companion service when it is installed, the domain list and an activation code.
 *
 * The hash mode starts from the one the server last accepted. Error 93 (device identifier not
 * recognised) may be retried at once with the next identifier source, until the last one.
 */
class AuthRequestCreator(
    private val authConfig: AuthConfig,
    private val authService: AuthService,
    private val deviceIdentifierProvider: DeviceIdentifierProvider,
    private val userAgentProvider: UserAgentProvider,
    private val accessTokenManager: AccessTokenManager,
    private val stbUniqProvider: STBUniqProvider,
    private val macProvider: MacAddressProvider,
    private val authPreferences: AuthPreferences,
    endpointConfig: EndpointConfig
) {
    private val gson = Gson()

    private var domains: List<String> = emptyList()
    private var activationCode: String? = null
    private var withoutId = false
    private var hashMode: HashMode = authPreferences.hashMode
    /** The mode that produced the identifier of the last request. */
    private var usedHashMode: HashMode = hashMode
    private var switchHashOnRetry = false
    @Volatile
    private var requestInFlight = false

    fun setDomains(domains: List<String>) {
        this.domains = ArrayList(domains)
    }

    fun setActivationCode(code: String) {
        activationCode = code
    }

    fun setWithoutId(withoutId: Boolean) {
        this.withoutId = withoutId
    }

    /** Starts over: no activation code, identifier search from the first source. */
    fun reset() {
        activationCode = null
        hashMode = HashMode.UNDEFINED
        usedHashMode = HashMode.UNDEFINED
        switchHashOnRetry = false
    }

    fun createRequest(): Single<ApiAnswer> =
        stbUniq()
            .flatMap { stbUniq ->
                requestInFlight = true
                authService.authenticate(buildFields(stbUniq))
            }
            .doOnSuccess { answer ->
                if (answer.isSuccess) {
                    // The accepted identifier source is kept for the next sign-in, and a used
                    // activation code is not sent again.
                    authPreferences.hashMode = usedHashMode
                    activationCode = null
                }
            }

    fun onRequestFinished() {
        requestInFlight = false
    }

    /**
     * True while another identifier source is left to try; the next prepareRetry then moves on to
     * it.
     */
    fun shouldRetryImmediately(): Boolean {
        if (withoutId || usedHashMode.isLast()) return false
        switchHashOnRetry = true
        return true
    }

    fun prepareRetry() {
        if (switchHashOnRetry) {
            hashMode = usedHashMode.next()
            switchHashOnRetry = false
        }
    }

    private fun stbUniq(): Single<String> =
        if (stbUniqProvider.isReady && stbUniqProvider.isAvailableService) {
            stbUniqProvider.stbUniq
        } else {
            Single.just("")
        }

    private fun buildFields(stbUniq: String): Map<String, String> {
        val fields = LinkedHashMap<String, String>()
        if (withoutId) {
            fields[FIELD_WITHOUT_ID] = "1"
        } else {
            val (mode, hash) = deviceIdentifierProvider.getIdentifier(hashMode)
            usedHashMode = mode
            fields[FIELD_HASH] = hash
            fields[FIELD_HASH_MODE] = mode.ordinal.toString()
        }
        if (authConfig.enableMacAuth) {
            (macProvider.getMacAddress() ?: macProvider.getWifiMac())?.let { fields[FIELD_MAC] = it }
        }
        if (stbUniq.isNotEmpty()) fields[FIELD_STB_UNIQ] = stbUniq
        accessTokenManager.currentToken?.let { fields[FIELD_UNIQ] = it.uniq }
        activationCode?.let { fields[FIELD_CODE] = it }
        fields[FIELD_DOMAINS] = gson.toJson(domains)
        fields[FIELD_PROVIDER] = authConfig.providerId.toString()
        fields[FIELD_DEVICE] = gson.toJson(DeviceInfo.create())
        fields[FIELD_APP] = userAgentProvider.getUserAgent()
        return fields
    }

    companion object {
        const val FIELD_HASH = "hash"
        const val FIELD_HASH_MODE = "hash_mode"
        const val FIELD_WITHOUT_ID = "without_id"
        const val FIELD_MAC = "mac"
        const val FIELD_STB_UNIQ = "stb_uniq"
        const val FIELD_UNIQ = "uniq"
        const val FIELD_CODE = "code"
        const val FIELD_DOMAINS = "domains"
        const val FIELD_PROVIDER = "provider"
        const val FIELD_DEVICE = "device"
        const val FIELD_APP = "app"
    }
}
