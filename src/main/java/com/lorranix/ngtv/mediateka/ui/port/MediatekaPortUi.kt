package com.lorranix.ngtv.mediateka.ui.port

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor

/**
 * The portrait media library under the name the host and the graph use; it adds nothing to
 * MediatekaUiPort.
 */
class MediatekaPortUi(
    interactorMediateka: MediatekaContract.MediatekaInteractor,
    channelMenuInteractor: ChannelMenuInteractor,
    schedulerProvider: SchedulerProvider,
    resourceProvider: ResourceProvider,
    dialogManager: MediatekaContract.DialogManager,
    appStorage: AppStorage
) : MediatekaUiPort(
    interactorMediateka,
    channelMenuInteractor,
    schedulerProvider,
    resourceProvider,
    dialogManager,
    appStorage
)
