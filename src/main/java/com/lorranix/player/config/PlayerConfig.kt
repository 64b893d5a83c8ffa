package com.lorranix.player.config

/**
 * Network settings of the player's HTTP data sources. [com.lorranix.player.exo.Exo] reads them
 * when it builds a data source factory.
 */
data class PlayerConfig(
    val connectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT_MS,
    val readTimeoutMs: Int = DEFAULT_READ_TIMEOUT_MS,
    val allowCrossProtocolRedirects: Boolean = true
) {
    companion object {
        const val DEFAULT_CONNECT_TIMEOUT_MS = 8_000
        const val DEFAULT_READ_TIMEOUT_MS = 8_000
    }
}
