/*
 * Builds the app's configuration objects, mixing flags, numbers and URL strings read through a
 * ResourceProvider with fixed values. Each provider method stands alone, taking the
 * ResourceProvider and returning a new object, so the methods share no state beyond the resources
 * and need no call order. AppConfig, AuthConfig and EndpointConfig capture resource values once,
 * when the method runs, while the SourcesConfig object reads its resources again on every property
 * access. Every provider except provideAppConfig is open, so a subclass can replace it.
 */
package com.lorranix.ngtv.di

import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.core.EndpointConfig
import com.lorranix.ngtv.AppConfig
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import ua.`in`.wifihouse.tv.R

open class ConfigModule {
  /**
   * Not open, so subclasses cannot change it; only the multi-platform flag comes from resources,
   * and the other three flags are fixed here.
   */
  fun provideAppConfig(resourceProvider: ResourceProvider): AppConfig {
    return AppConfig(
      useFirebase = true,
      useCrashlytics = true,
      forceCommercePurchase = false,
      hasMultiPlatformApps = resourceProvider.getBoolean(R.bool.has_multi_platform_apps)
    )
  }

  /**
   * Reads nearly every flag from boolean resources, plus one integer resource for
   * tariffListOption; providerId, enablePlaylist, enableHomeScreen, forceUseLocalCache and
   * enableTopChannelsFirst are fixed values.
   */
  open fun provideAuthConfig(resourceProvider: ResourceProvider): AuthConfig {
    return AuthConfig(
      enableServerlessAuth = resourceProvider.getBoolean(R.bool.auth_config_servless),
      enableMacAuth = resourceProvider.getBoolean(R.bool.auth_config_enable_mac),
      alwaysShowPromo = resourceProvider.getBoolean(R.bool.auth_config_always_promo),
      forceUseCustomCdn = resourceProvider.getBoolean(R.bool.auth_config_force_use_custom_cdn),
      providerId = 481,
      enableB2cAuth = resourceProvider.getBoolean(R.bool.auth_config_b2c_enabled),
      enablePlaylist = false,
      enableHomeScreen = true,
      forceUseLocalCache = false,
      enableTopChannelsFirst = false,
      b2cOnly = resourceProvider.getBoolean(R.bool.auth_config_b2c_only),
      downloadAppsMode = resourceProvider.getBoolean(R.bool.auth_config_download_apps_mode),
      extendedMenuEnabled = resourceProvider.getBoolean(R.bool.auth_config_extended_menu_enabled),
      billingEnabled = resourceProvider.getBoolean(R.bool.auth_config_billing_enabled),
      tariffsEnabled = resourceProvider.getBoolean(R.bool.auth_config_tariffs_enabled),
      deviceManagementEnabled = resourceProvider.getBoolean(R.bool.auth_config_device_management_enabled),
      isSupportMailEnabled = resourceProvider.getBoolean(R.bool.auth_config_support_mail_enabled),
      isSimpleAuth = resourceProvider.getBoolean(R.bool.auth_config_simple_auth),
      phoneAuthEnabled = resourceProvider.getBoolean(R.bool.auth_config_phone_auth_enabled),
      autoBindEnabled = resourceProvider.getBoolean(R.bool.auth_config_auto_bind_enabled),
      anyOrientationAllowed = resourceProvider.getBoolean(R.bool.auth_config_any_orientation_allowed),
      androidIdExcluded = resourceProvider.getBoolean(R.bool.auth_config_android_id_excluded),
      b2cTariffMustBeSet = resourceProvider.getBoolean(R.bool.auth_config_b2c_tariff_must_be_set),
      b2cAuthMustBeSet = resourceProvider.getBoolean(R.bool.auth_config_b2c_auth_must_be_set),
      expirationDisabled = resourceProvider.getBoolean(R.bool.auth_config_expiration_disabled),
      isSubscribed = resourceProvider.getBoolean(R.bool.auth_config_subscribed),
      tariffListOption = resourceProvider.getInt(R.integer.auth_config_tariff_list_option)
    )
  }

  open fun provideSourceConfig(resourceProvider: ResourceProvider): SourcesConfig {
    // Anonymous implementation whose getters call the ResourceProvider on each read instead of
    // caching, so every access returns whatever the resource currently yields.
    return object : SourcesConfig {
      override val enableLocalChannel: Boolean
        get() = resourceProvider.getBoolean(R.bool.source_config_local_channel_enabled)
      override val enablePlaylistCaching: Boolean
        get() = resourceProvider.getBoolean(R.bool.source_config_caching_playlist_enabled)
      /**
       * Shares the auth_config_b2c_enabled resource with AuthConfig.enableB2cAuth, so both flags
       * come from one resource value.
       */
      override val enableFetchPaidChannels: Boolean
        get() = resourceProvider.getBoolean(R.bool.auth_config_b2c_enabled)
      /**
       * Fixed to false, so this getter never reads a resource.
       */
      override val enableCustomPlaylist: Boolean
        get() = false
      override val enableFullEpg: Boolean
        get() = resourceProvider.getBoolean(R.bool.source_config_full_epg_enabled)
    }
  }

  open fun provideEndpointConfig(resourceProvider: ResourceProvider): EndpointConfig {
    // isDevStage compares two equal string literals, so it always evaluates to false; both dev and
    // prod URLs are still read from string resources and passed in.
    return EndpointConfig(
      isDevStage = "prod" != "prod",
      baseUrlDev = resourceProvider.getString(R.string.base_url_dev),
      baseUrlProd = resourceProvider.getString(R.string.base_url_prod),
      b2cUrlProd = resourceProvider.getString(R.string.b2c_url_prod),
      b2cUrlDev = resourceProvider.getString(R.string.b2c_url_dev),
      mysteryUrlDev = resourceProvider.getString(R.string.mystery_url_dev),
      mysteryUrlProd = resourceProvider.getString(R.string.mystery_url_prod)
    )
  }
}
