package com.lorranix.ngtv.ui.channelmenu.paidcontent

import android.content.Context
import android.os.Bundle

/**
 * The paid-content level of the channel menus: the tariff offer of a paid channel. Setting a
 * channel opens it; reset closes it.
 */
class PaidContentView(context: Context) : InfoPaidContentView(context) {

    override fun setData(data: Bundle) {
        super.setData(data)
        if (!isOpened) open()
    }

    override fun reset() {
        if (isOpened) close()
    }
}
