/*
 * Declares the callback that receives the device a user chose to unbind.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager

import com.lorranix.omegatvb2c.domain.model.Device

interface UnbindDeviceHandler {

    fun onUnbindClick(device : Device)

}
