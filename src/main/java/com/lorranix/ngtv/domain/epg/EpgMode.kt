package com.lorranix.ngtv.domain.epg

/**
 * What the EPG server sent, as told by its EPG_MODE header: only the current programmes (0) or
 * the extended schedule (1).
 */
enum class EpgMode(val value: Int) {
    CURRENT(0),
    EXTENDED(1);

    companion object {
        /**
         * An unknown value is treated as CURRENT.
         */
        @JvmStatic
        fun of(value: Int): EpgMode = values().firstOrNull { it.value == value } ?: CURRENT
    }
}
