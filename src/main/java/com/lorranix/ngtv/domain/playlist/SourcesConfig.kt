package com.lorranix.ngtv.domain.playlist

/**
 * Build switches for where channels and the EPG may come from and whether the playlist is cached.
 */
interface SourcesConfig {
    /** Channels of the operator's own (local) kind, those with an empty type, are kept. */
    val enableLocalChannel: Boolean
    val enablePlaylistCaching: Boolean
    /** Paid channels of the tariff are fetched and shown locked. */
    val enableFetchPaidChannels: Boolean
    /** The user may enter a playlist or EPG address of their own. */
    val enableCustomPlaylist: Boolean
    /** The full EPG (all programmes, not only the current ones) is asked for. */
    val enableFullEpg: Boolean get() = false

    fun isCustomPlaylist(): Boolean = enableCustomPlaylist

    fun isSourcesSelectionEnabled(): Boolean = enableCustomPlaylist

    fun allowsDefaultChannels(): Boolean = enableLocalChannel

    fun isCachingEnabled(): Boolean = enablePlaylistCaching

    fun shouldUseCachingForPlaylistFetch(): Boolean = enablePlaylistCaching

    fun isFullEpgEnabled(): Boolean = enableFullEpg
}
