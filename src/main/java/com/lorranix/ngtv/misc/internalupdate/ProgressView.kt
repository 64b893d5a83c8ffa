/*
 * Shows download progress in a vertical layout, with a horizontal ProgressBar ranging from 0 to
 * 100 above a centered line of text. update receives the bytes read so far and picks one of two
 * displays, depending on whether the total size is known.
 */
package com.lorranix.ngtv.misc.internalupdate

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale

/**
 * Download progress of the app update: a horizontal bar and the downloaded share as text, e.g.
 * "42% (4.2 / 10.0 MB)". An unknown content length shows an indeterminate bar and the megabytes
 * read so far.
 */
class ProgressView(context: Context) : LinearLayout(context) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val progressText = TextView(context)

    init {
        orientation = VERTICAL
        // 16 dp of padding is converted to pixels: at a density of 2.0 that is 32 pixels on each
        // side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        progressBar.max = 100
        progressText.gravity = Gravity.CENTER_HORIZONTAL
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        val readMb = bytesRead / BYTES_IN_MB
        if (contentLength > 0) {
            // The percentage uses integer math before the cast, so 4404019 of 10485760 bytes gives
            // 42. done forces 100 whatever the counts. coerceIn keeps the value within 0 to 100 if
            // more bytes arrive than the announced length.
            val percent = if (done) 100 else (bytesRead * 100 / contentLength).toInt().coerceIn(0, 100)
            progressBar.isIndeterminate = false
            progressBar.progress = percent
            progressText.text = String.format(Locale.US, "%d%% (%.1f / %.1f MB)", percent, readMb, contentLength / BYTES_IN_MB)
        } else {
            // With no known length the bar is indeterminate until done, then it is set to full.
            progressBar.isIndeterminate = !done
            if (done) progressBar.progress = 100
            progressText.text = String.format(Locale.US, "%.1f MB", readMb)
        }
    }

    companion object {
        /**
         * The constant is a Double so the divisions keep their fractions: 5242880 bytes shows as
         * 5.0 MB.
         */
        private const val BYTES_IN_MB = 1024.0 * 1024.0
    }
}
