package com.lorranix.messages

/** Toast messages are the Toaster's styled toasts. */
typealias ToastMessage = com.lorranix.toast.Toaster
