package com.lorranix.core

/**
 * Build/feature configuration of the sign-in and B2C modes. The flags come from the build's
 * resources (see di/ConfigModule); the authorized state and the B2C mode are set at run time by the
 * sign-in gate.
 */
class AuthConfig(
    val enableServerlessAuth: Boolean,
    val enableMacAuth: Boolean,
    val alwaysShowPromo: Boolean,
    val forceUseCustomCdn: Boolean,
    val providerId: Int,
    val enableB2cAuth: Boolean,
    val enablePlaylist: Boolean,
    val enableHomeScreen: Boolean,
    val forceUseLocalCache: Boolean,
    val enableTopChannelsFirst: Boolean,
    private val b2cOnly: Boolean = false,
    private val downloadAppsMode: Boolean = false,
    private val extendedMenuEnabled: Boolean = false,
    private val billingEnabled: Boolean = false,
    private val tariffsEnabled: Boolean = false,
    private val deviceManagementEnabled: Boolean = false,
    val isSupportMailEnabled: Boolean = false,
    val isSimpleAuth: Boolean = false,
    private val phoneAuthEnabled: Boolean = false,
    private val autoBindEnabled: Boolean = false,
    private val anyOrientationAllowed: Boolean = false,
    private val androidIdExcluded: Boolean = false,
    private val b2cTariffMustBeSet: Boolean = false,
    private val b2cAuthMustBeSet: Boolean = false,
    private val expirationDisabled: Boolean = false,
    val isSubscribed: Boolean = false,
    private val tariffListOption: Int = 0
) {
    private var authorized = false
    private var b2cMode = false
    private var b2cModeSet = false

    fun isAuthorized(): Boolean = authorized

    fun setAuthorized(authorized: Boolean) {
        this.authorized = authorized
    }

    /** The current sign-in mode is B2C (phone account) rather than B2B (device). */
    val isB2c: Boolean get() = b2cMode

    fun isB2C(): Boolean = b2cMode

    fun isB2cUser(): Boolean = b2cMode

    /** True once the mode has been chosen by setB2cMode. */
    fun isB2cModeSet(): Boolean = b2cModeSet

    fun setB2cMode(b2c: Boolean) {
        b2cMode = b2c
        b2cModeSet = true
    }

    fun isB2cEnabled(): Boolean = enableB2cAuth

    fun isB2cOnly(): Boolean = b2cOnly

    fun isCustomCdnEnabled(): Boolean = forceUseCustomCdn

    /** Falling back to the locally cached sign-in answer when the server cannot be reached. */
    fun isOfflineAllowed(): Boolean = forceUseLocalCache

    fun isDownloadAppsMode(): Boolean = downloadAppsMode

    fun isExtendedMenuEnabled(): Boolean = extendedMenuEnabled

    fun isBillingEnabled(): Boolean = billingEnabled

    fun isTariffsEnabled(): Boolean = tariffsEnabled

    fun isDeviceManagementEnabled(): Boolean = deviceManagementEnabled

    fun isSupportMailShown(): Boolean = isSupportMailEnabled

    fun isPhoneAuthEnabled(): Boolean = phoneAuthEnabled

    fun isAutoBindEnabled(): Boolean = autoBindEnabled

    fun isAnyOrientationAllowed(): Boolean = anyOrientationAllowed

    fun isAndroidIdExcluded(): Boolean = androidIdExcluded

    fun isB2CTariffMustBeSet(): Boolean = b2cTariffMustBeSet

    fun isB2CAuthMustBeSet(): Boolean = b2cAuthMustBeSet

    fun isExpirationDisabled(): Boolean = expirationDisabled

    fun getTariffListOption(): Int = tariffListOption
}
