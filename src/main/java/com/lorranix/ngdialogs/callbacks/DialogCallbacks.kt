package com.lorranix.ngdialogs.callbacks

import com.lorranix.ngdialogs.NGDialog

/** Called each time the dialog is shown. */
fun NGDialog.onShow(callback: (NGDialog) -> Unit): NGDialog {
    showListeners.add(callback)
    return this
}

/** Called when the dialog is dismissed, in whatever way. */
fun NGDialog.onDismiss(callback: (NGDialog) -> Unit): NGDialog {
    dismissListeners.add(callback)
    return this
}

/** Called when the dialog is cancelled (Back or a touch outside). */
fun NGDialog.onCancel(callback: (NGDialog) -> Unit): NGDialog {
    cancelListeners.add(callback)
    return this
}
