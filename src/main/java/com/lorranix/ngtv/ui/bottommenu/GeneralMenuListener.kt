package com.lorranix.ngtv.ui.bottommenu

/** Hears that the tariffs screen of the portrait menu was shown. */
interface GeneralMenuListener {
    fun onTariffsShown()
}
