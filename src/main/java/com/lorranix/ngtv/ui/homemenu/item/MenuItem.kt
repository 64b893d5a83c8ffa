package com.lorranix.ngtv.ui.homemenu.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorranix.ngtv.ui.homemenu.BaseContentFragment

/** One item of the home menu: its icon, its title and the screen it opens. */
data class MenuItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val fragmentClass: Class<out BaseContentFragment>
)
