/*
 * Builds a device fingerprint as the MD5 of the build serial, one device identifier and the
 * Android ID, and reports which identifier source it ended on. getIdentifier stores the requested
 * mode in the _currentHashMode field, resolveIdentifier reads that field and advances it whenever
 * a source returns null, and getIdentifier then pairs the final mode with the hash. The field has
 * to be set before resolveIdentifier runs, because that is the only place it learns where to
 * start.
 */
package com.lorranix.omegatv.auth.misc

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.storage.AuthPreferences
import com.lorranix.omegatv.auth.hashing.md5

class DeviceIdentifierProvider(
    private val context: Context,
    private val authConfig: AuthConfig,
    private val macProvider: MACProvider,
    private val authPreferences: AuthPreferences
) {
    private var _currentHashMode: HashMode = HashMode.UNDEFINED

    fun getIdentifier(hashMode: HashMode): Pair<HashMode, String> {
        _currentHashMode = hashMode

        val mac = resolveIdentifier()
        // When the config excludes the Android ID, it contributes an empty string, so the hash
        // depends only on the serial and the identifier.
        val sn = if (!authConfig.isAndroidIdExcluded()) getAndroidId() else ""
        // The returned mode is the one resolveIdentifier settled on, not necessarily the one
        // passed in. A null identifier is concatenated as the text null, so a hash is still
        // produced.
        return Pair(_currentHashMode, md5(Build.SERIAL + mac + sn))
    }

    // Picks the first available identifier, moving on to the next hash mode when one is unavailable.
    private fun resolveIdentifier(): String? {
        var identifier: String? = null
        when (_currentHashMode) {
            // Tries the Ethernet MAC, then the Wi-Fi MAC, then the advertising ID. The mode is
            // left on the last source tried, so it reads AD_ID even when that lookup also returned
            // null.
            HashMode.UNDEFINED -> {
                identifier = macProvider.getMacAddress()
                _currentHashMode = HashMode.ETH_MAC
                if (identifier == null) {
                    identifier = macProvider.getWifiMac()
                    _currentHashMode = HashMode.WIFI_MAC
                }
                if (identifier == null) {
                    identifier = getAdId()
                    _currentHashMode = HashMode.AD_ID
                }
            }
            else -> {
                // Starting at the given mode, each failed lookup moves to next() until one
                // succeeds. Once the last mode also fails, the method returns null.
                while (identifier == null){
                    identifier = getIdentifierForMode(_currentHashMode)
                    if(identifier==null) {
                        if(_currentHashMode.isLast()){
                            return null
                        }
                        _currentHashMode = _currentHashMode.next()
                    }
                }
            }
        }

        return identifier
    }

    /**
     * Modes with no source, such as UNDEFINED, give null.
     */
    private fun getIdentifierForMode(mode: HashMode): String? {
        return when (mode) {
            HashMode.ETH_MAC -> macProvider.getMacAddress()
            HashMode.WIFI_MAC -> macProvider.getWifiMac()
            HashMode.AD_ID -> getAdId()
            else -> null
        }
    }

    @Synchronized
    private fun getAdId(): String? {
        // Below KitKat, no advertising ID is requested and the result is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return null
        // Any exception from the Play services lookup becomes null, which lets the caller move on
        // to the next mode.
        val info = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            null
        }
        return info?.let {
            try {
                it.id
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Reads the Settings.Secure ANDROID_ID value through the content resolver.
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String =
        android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)

}
