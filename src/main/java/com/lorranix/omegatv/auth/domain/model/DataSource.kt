package com.lorranix.omegatv.auth.domain.model

/**
 * Content addresses of a sign-in answer, in the order the Authenticator passes them:
 * the playlist ("playlist"), the playlist address ("playlist_url"), the EPG ("epg_v3") and the
 * optional custom and timeshift CDN hosts.
 */
data class DataSource(
    val playlistToken: String,
    val playlistUrl: String,
    val epgUrl: String,
    val customCdn: String?,
    val timeshiftCdn: String?
)
