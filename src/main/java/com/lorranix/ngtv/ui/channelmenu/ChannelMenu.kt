package com.lorranix.ngtv.ui.channelmenu

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.ui.CategoryPresenterWithHeader
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract

/**
 * The landscape channel menu with the ways out of it: a genre row opens the media library, and the
 * media library and film catalogue categories open those screens.
 */
open class ChannelMenu(
    menuModel: ChannelMenuInteractor?,
    parentalControl: ParentalControl.ParentalControlManager,
    settingsInteractor: SettingsContract.SettingsInteractor,
    schedulerProvider: SchedulerProvider,
    analytics: AppAnalytics
) : ChannelMenuPresenter(menuModel, parentalControl, settingsInteractor, schedulerProvider, analytics) {

    var onGenreOpen: ((Genre) -> Unit)? = null
    var onMediatekaOpen: (() -> Boolean)? = null
    var onKinozalOpen: (() -> Boolean)? = null

    override fun createLevels() {
        super.createLevels()
        channelLevelPresenter?.mediatekaOpenListener = onGenreOpen
        (channelMenuAdapter as? CategoryPresenterWithHeader)?.let { presenter ->
            onMediatekaOpen?.let { presenter.mediatekaOpenListener = it }
            onKinozalOpen?.let { presenter.kinozalOpenListener = it }
        }
    }
}
