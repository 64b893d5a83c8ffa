/*
 * Checks which screens the home menu lists for a build configuration. It calls
 * HomeMenuModule.provideMenuItem directly with a hand-built AuthConfig and SourcesConfig and with
 * the settings interactor from the SignedIn graph, then compares the fragment classes of the
 * returned items in order. No server is started for this test.
 */
package com.lorranix.ngtv.ui.homemenu

import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.SignedIn
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.ui.homemenu.about.AboutAppFragment
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlFragment
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.ngtv.ui.homemenu.settings.SettingsFragment
import com.lorranix.ngtv.ui.homemenu.sources.SourcesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuItemsCreatorTest {

    @Test
    fun basicBuildListsSourcesInsteadOfBillingScreens() {
        val graph = SignedIn()
        val settings = graph.get<SettingsContract.SettingsInteractor>("getSettingsInteractor")

        // a basic build without billing or device management that lets the user pick sources
        val basic = AuthConfig(enableServerlessAuth = false, enableMacAuth = false, alwaysShowPromo = false,
            forceUseCustomCdn = false, providerId = 1, enableB2cAuth = false, enablePlaylist = true,
            enableHomeScreen = false, forceUseLocalCache = false, enableTopChannelsFirst = false)
        val sources = object : SourcesConfig {
            override val enableLocalChannel = true
            override val enablePlaylistCaching = false
            override val enableFetchPaidChannels = false
            override val enableCustomPlaylist = true
        }
        // The expected list holds the parental screen first and the about screen last, with
        // SourcesFragment and SettingsFragment between them. It holds none of the payment, tariff
        // or devices screens that the playback-screen menu test expects for a signed-in customer.
        assertEquals(listOf(SettingParentalControlFragment::class.java, SourcesFragment::class.java,
            SettingsFragment::class.java, AboutAppFragment::class.java),
            HomeMenuModule().provideMenuItem(basic, sources, settings).map { it.fragmentClass })
    }
}
