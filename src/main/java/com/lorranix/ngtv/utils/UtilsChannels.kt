package com.lorranix.ngtv.utils

import com.lorranix.ngtv.localization.LocalizedStringResolver

/**
 * Picks the name for the app language from a channel's localized names.
 */
class UtilsChannels : LocalizedStringResolver() {

    /** Without a localized map the default value stays. */
    override fun resolve(value: String, valueMap: HashMap<String, String>?, lang: String): String =
        if (valueMap == null) value else super.resolve(value, valueMap, lang)
}
