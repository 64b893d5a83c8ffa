package com.lorranix.omegatvb2c.domain.model

/**
 * A device (or IPTV playlist) bound to the account. uniq is the device token the server knows it
 * by; a playlist (it has a registration date) is addressed by its token as url.
 */
data class Device(
    val id: String,
    val room: String?,
    val name: String?,
    val regDate: Long? = null,
    val regLeft: Int? = null,
    val connectionDate: Long,
    val deviceToken: String,
    val deviceType: String?
) {
    var isCurrent: Boolean = false

    val uniq: String get() = deviceToken

    val url: String? get() = regDate?.let { deviceToken }

    /** When the device was bound: the playlist registration or the first connection. */
    val activationDate: Long get() = regDate ?: connectionDate
}
