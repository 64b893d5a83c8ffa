package com.lorranix.ngtv.ui.channelmenu.channel

import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.domain.epg.EpgHolder

/**
 * The channel rows of the landscape menu. The parental filter set here (from the settings) applies
 * to every channel list.
 */
class ChannelLevelListener(
    epgHolder: EpgHolder,
    parentalControlManager: ParentalControl.ParentalControlManager
) : ChannelAdapter(epgHolder, parentalControlManager) {

    companion object {
        @Volatile
        var parentalFilter: Boolean = false
            private set

        fun applyParentalFilter(enabled: Boolean) {
            parentalFilter = enabled
        }
    }
}
