package com.lorranix.core

/**
 * The content addresses and tokens a session was issued.
 */
class ContentHolder(
    val sourceType: SourceType,
    val playlistUrl: String,
    val epgUrl: String,
    val playlistToken: String,
    val customCdn: String,
    val timeshiftCdn: String,
    val archiveKinozalBaseUrl: String?
) {
    /** Token sent to the timeshift service: the playlist token of the session. */
    val accessToken: String get() = playlistToken

    /** Base address of the content CDN: the custom CDN when one was issued, else the playlist's. */
    val cdnUrl: String get() = if (customCdn.isNotEmpty()) customCdn else playlistUrl
}
