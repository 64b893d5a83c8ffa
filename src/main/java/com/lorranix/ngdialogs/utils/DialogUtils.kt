package com.lorranix.ngdialogs.utils

import android.util.TypedValue
import androidx.annotation.DimenRes
import com.lorranix.ngdialogs.NGDialog

/** Sets the title's text size from a dimension resource. */
fun NGDialog.setHeaderTextSize(@DimenRes res: Int): NGDialog {
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(res))
    return this
}
