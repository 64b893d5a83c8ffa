/*
 * Lets Room store a Quality as its enum ordinal and read it back by index.
 */
package com.lorranix.ngtv.mediateka.data.model

import androidx.room.TypeConverter

class QualityConverter {
    @TypeConverter
    fun from(quality: Quality): Int {
        return quality.ordinal
    }

    @TypeConverter()
    fun to(qualityInt: Int): Quality {
        // Reordering the Quality constants changes the meaning of numbers already stored.
        return Quality.values()[qualityInt]
    }
}
