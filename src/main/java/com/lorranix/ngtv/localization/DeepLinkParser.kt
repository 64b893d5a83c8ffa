package com.lorranix.ngtv.localization

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Reads the link a VIEW intent opened the app with.
 */
object DeepLinkParser {

    /** The intent's data URI, or null when the intent carries none. */
    @Suppress("UNUSED_PARAMETER")
    fun parse(intent: Intent, context: Context): Uri? = intent.data
}
