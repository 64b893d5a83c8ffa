package com.lorranix.ngtv.di

import com.lorranix.player.config.PlayerConfig

/**
 * Configuration of the player library, kept apart from ConfigModule's app and auth flags.
 */
open class PlayerConfigModule {

    open fun providePlayerConfig(): PlayerConfig = PlayerConfig()
}
