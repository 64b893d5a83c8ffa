package com.lorranix.ngtv.mediateka.ui

import android.content.Context
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.MediatekaPresenter
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor

/**
 * The landscape media-library presenter under the name the host and the graph use; it adds
 * nothing to MediatekaPresenter.
 */
class MediatekaViewPresenter(
    channelMenuInteractor: ChannelMenuInteractor,
    schedulerProvider: SchedulerProvider,
    interactorMediateka: MediatekaContract.MediatekaInteractor,
    featuresManager: FeaturesManager,
    dialogManager: MediatekaContract.DialogManager,
    resourceProvider: ResourceProvider,
    appStorage: AppStorage,
    context: Context
) : MediatekaPresenter(
    channelMenuInteractor,
    schedulerProvider,
    interactorMediateka,
    featuresManager,
    dialogManager,
    resourceProvider,
    appStorage,
    context
)
