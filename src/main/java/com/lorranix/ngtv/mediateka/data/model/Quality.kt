package com.lorranix.ngtv.mediateka.data.model

/**
 * Picture quality of a program. Stored by ordinal (QualityConverter), so new values go last.
 */
enum class Quality {
    SD,
    HD
}
