/*
 * Dagger module that builds the home menu's presenters and its list of menu items from
 * dependencies supplied by the graph. No provider here carries a scope annotation, so every
 * injection gets a freshly built object.
 */
package com.lorranix.ngtv.ui.homemenu

import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.bottommenu.HomeMenuPresenterPort
import com.lorranix.ngtv.ui.homemenu.about.AboutAppContract
import com.lorranix.ngtv.ui.homemenu.about.AboutAppPresenter
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlContract
import com.lorranix.ngtv.ui.homemenu.parental.SettingParentalControlPresenter
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import dagger.Module
import dagger.Provides

@Module
class HomeMenuModule {
    @Provides
    fun providePresenter(): HomeMenuContract.Presenter =
        HomeMenuPresenter()

    @Provides
    fun providePresenterHomeMenuPort(): HomeMenuPresenterPort =
        HomeMenuPresenterPort()

    /**
     * The module only passes graph-supplied collaborators through. The parental control presenter
     * gets the manager, and the about presenter below gets settings, session, routing, resources
     * and auth config in constructor order.
     */
    @Provides
    fun provideParentControlPresenter(parentalControlManager: ParentalControl.ParentalControlManager): SettingParentalControlContract.Presenter =
        SettingParentalControlPresenter(parentalControlManager)

    @Provides
    fun provideAboutAppPresenter(
        settingsInteractor: SettingsContract.SettingsInteractor,
        b2CSessionManager: B2CSessionManager,
        activityRouter: ActivityRouter,
        resourceProvider: ResourceProvider,
        authConfig: AuthConfig
    ): AboutAppContract.Presenter =
        AboutAppPresenter(
            settingsInteractor,
            b2CSessionManager,
            activityRouter,
            resourceProvider,
            authConfig
        )

    /**
     * The menu list is created anew for each injection by MenuItemsCreator. What it contains is
     * decided from the auth, playlist source and settings configuration passed in.
     */
    @Provides
    fun provideMenuItem(
        authConfig: AuthConfig,
        sourcesConfig: SourcesConfig,
        settingsInteractor: SettingsContract.SettingsInteractor
    ): List<MenuItem> =
        MenuItemsCreator(authConfig, sourcesConfig, settingsInteractor).create()
}
