/*
 * Builds the ordered list of home-menu entries that the menu screen shows, each pairing an icon, a
 * title string and the fragment class to open. create() chooses one of three layouts from the
 * AuthConfig flags, the playlist mode reported by the settings interactor and the sources config.
 * The order in which items are added is the display order. All flags are read at call time, so
 * calling create() again after a flag or mode change gives a list that matches the new state.
 */
package com.lorranix.ngtv.ui.homemenu

import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.ui.homemenu.about.AboutAppFragment
import com.lorranix.ngtv.ui.homemenu.devices.DevicesFragment
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlFragment
import com.lorranix.ngtv.ui.homemenu.payment.PaymentFragment
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.ui.homemenu.settings.SettingsFragment
import com.lorranix.ngtv.ui.homemenu.sources.SourcesFragment
import com.lorranix.ngtv.ui.homemenu.tariff.TariffFragment
import ua.`in`.wifihouse.tv.R

class MenuItemsCreator(
    private val authConfig: AuthConfig,
    private val sourceConfig: SourcesConfig,
    private val settingsInteractor: SettingsContract.SettingsInteractor,
) {

    fun create() : List<MenuItem> {
        val items = mutableListOf<MenuItem>()
        // The first branch applies whenever extended menu or billing is on. For example, if
        // billing is on and the mode is not "FAILOVER", the full six-entry menu is built. If only
        // the extended menu is on and tariffs are off, the three-entry short menu is built
        // instead.
        when {
            authConfig.isExtendedMenuEnabled() || authConfig.isBillingEnabled() -> {
                // The short menu is used when tariffs and billing are off or in failover mode
                if ((authConfig.isTariffsEnabled() || authConfig.isBillingEnabled())
                    && settingsInteractor.getPlaylistMode() != "FAILOVER") {

                    // The full menu uses the ic_homemenu_* drawable set, while the other lists use
                    // the plain icons.
                    items.add(MenuItem(R.drawable.ic_homemenu_parents_control,
                        R.string.parent_control,
                        SettingParentalControlFragment::class.java))

                    items.add(MenuItem(R.drawable.ic_homemenu_payment,
                        R.string.payment,
                        PaymentFragment::class.java))

                    items.add(MenuItem(R.drawable.ic_homemenu_tariffs,
                        R.string.tariffs,
                        TariffFragment::class.java))

                    items.add(MenuItem(R.drawable.ic_homemenu_settings,
                        R.string.settings,
                        SettingsFragment::class.java))

                    items.add(MenuItem(R.drawable.ic_homemenu_devices,
                        R.string.devices,
                        DevicesFragment::class.java))

                    items.add(MenuItem(R.drawable.ic_homemenu_about,
                        R.string.about_app,
                        AboutAppFragment::class.java))
                } else {
                    // The short menu shares its icons and order with the fallback branch, but it
                    // has no Devices, Payment or Sources entries.
                    items.add(MenuItem(R.drawable.ic_smiling_baby, R.string.parent_control, SettingParentalControlFragment::class.java))
                    items.add(MenuItem(R.drawable.ic_settings, R.string.settings, SettingsFragment::class.java))
                    items.add(MenuItem(R.drawable.ic_info, R.string.about_app, AboutAppFragment::class.java))
                }
            }
            else -> {
                // With device management on, Devices and Payment go first, and the check further
                // down leaves out Settings. This makes Settings and these two entries mutually
                // exclusive in this branch. For example, with device management and sources both
                // on, the menu is Devices, Payment, Parental, Sources, About.
                if (authConfig.isDeviceManagementEnabled()) {
                    items.add(MenuItem(R.drawable.ic_mobile_phone_and_computer_screen, R.string.devices, DevicesFragment::class.java))
                    items.add(MenuItem(R.drawable.ic_payment, R.string.payment, PaymentFragment::class.java))
                }

                items.add(MenuItem(R.drawable.ic_smiling_baby, R.string.parent_control, SettingParentalControlFragment::class.java))
                if (sourceConfig.isSourcesSelectionEnabled()) {
                    items.add(MenuItem(R.drawable.ic_sources, R.string.sources, SourcesFragment::class.java))
                }
                // This is the inverse of the earlier check. With device management and sources
                // both off, the menu is Parental, Settings, About.
                if (!authConfig.isDeviceManagementEnabled()) {
                    items.add(MenuItem(R.drawable.ic_settings, R.string.settings, SettingsFragment::class.java))
                }
                items.add(MenuItem(R.drawable.ic_info, R.string.about_app, AboutAppFragment::class.java))
            }
        }

        // A fresh list is returned on each call, and every branch adds at least the About entry.
        return items
    }

}
