package com.lorranix.ngdialogs.extensions

import android.view.View
import com.lorranix.ngdialogs.NGDialog
import com.lorranix.ngdialogs.customview.getCustomView

/** The custom view, or null when none was set. */
val NGDialog.customView: View? get() = getCustomView()
