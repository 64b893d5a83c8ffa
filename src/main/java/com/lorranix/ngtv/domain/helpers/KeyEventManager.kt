package com.lorranix.ngtv.domain.helpers

import android.view.KeyEvent
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.misc.monitoring.MonitoringManager
import com.lorranix.player.volume.DpadVolumeController

/**
 * Remote-control keys of the playback screen that open and close its panels: MENU toggles the
 * channel menu (left panel), INFO the home menu (right panel), and BACK closes an open panel
 * before it may leave the screen.
 */
class KeyEventManager(
    private val playbackNavigator: PlaybackNavigatorContract,
    private val monitoringManager: MonitoringManager,
    private val featuresManager: FeaturesManager,
    private val dpadVolumeController: DpadVolumeController,
    private val deviceConfigHolder: DeviceConfigHolder
) {

    /**
     * Returns true when the key was used here.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_UP) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                if (playbackNavigator.isLeftPanelOpened()) playbackNavigator.closeLeftPanel()
                else playbackNavigator.openLeftPanel()
                true
            }
            KeyEvent.KEYCODE_INFO -> {
                if (playbackNavigator.isRightPanelOpened()) playbackNavigator.closeRightPanel()
                else playbackNavigator.openRightPanel()
                true
            }
            KeyEvent.KEYCODE_BACK -> when {
                playbackNavigator.isLeftPanelOpened() -> { playbackNavigator.closeLeftPanel(); true }
                playbackNavigator.isRightPanelOpened() -> { playbackNavigator.closeRightPanel(); true }
                playbackNavigator.isMenuOpened() -> { playbackNavigator.closeMenu(); true }
                else -> false
            }
            else -> false
        }
    }
}
