package com.lorranix.core

/**
 * Where the playlist and EPG come from.
 */
enum class SourceType {
    DEFAULT,
    CUSTOM,
    OPERATOR,
    FIRMWARE
}
