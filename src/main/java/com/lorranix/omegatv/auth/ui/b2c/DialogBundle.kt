package com.lorranix.omegatv.auth.ui.b2c

/**
 * Content of the info dialog (ActivationDialog / DialogB2C): title, message, an optional icon, the
 * buttons as label and action, what closing it does, and optional error and device info blocks.
 */
data class DialogBundle(
    val title: String? = null,
    val message: String? = null,
    val icon: Int? = null,
    val twoButtons: Boolean = false,
    val error: ErrorInfo? = null,
    val positiveButton: Pair<String, () -> Unit>? = null,
    val negativeButton: Pair<String, () -> Unit>? = null,
    val cancelable: Pair<Boolean, () -> Unit>? = null,
    val isDialogCancelable: Boolean = false,
    val showTitle: Boolean = false,
    val info: DeviceInfoBlock? = null
) {
    /** An error to show: its code, title and message, and the device uniq it concerns. */
    data class ErrorInfo(
        val code: Int,
        val title: String?,
        val message: String?,
        val uniq: String? = null
    )

    /** The device uniq and its operator company. */
    data class DeviceInfoBlock(val uniq: String?, val company: CompanyBlock?)

    data class CompanyBlock(val name: String?, val phones: Array<String>, val url: String?)
}
