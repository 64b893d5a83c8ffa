package com.lorranix.ngtv.domain.helpers

import com.lorranix.ngtv.domain.helpers.logging.Logger as LogWriter
import com.lorranix.ngtv.domain.helpers.logging.Analytics as LogAnalytics
import com.lorranix.ngtv.domain.playlist.exception.EmptyPlaylistException

/**
 * Short entry points into the structured log (domain.helpers.logging): an event tracker, an
 * error reporter and a UI event tracker, reachable as AnalyticsHelper.Analytics.getX() from Java
 * and as AnalyticsHelper.x()/getX() from Kotlin.
 */
object AnalyticsHelper {

    private val eventTracker = EventTracker()
    private val errorReporter = ErrorReporter()
    private val uiEventTracker = UiEventTracker()

    @JvmStatic
    fun eventTracker(): EventTracker = eventTracker

    @JvmStatic
    fun getEventTracker(): EventTracker = eventTracker

    @JvmStatic
    fun errorReporter(): ErrorReporter = errorReporter

    @JvmStatic
    fun getErrorReporter(): ErrorReporter = errorReporter

    @JvmStatic
    fun uiEventTracker(): UiEventTracker = uiEventTracker

    @JvmStatic
    fun getUiEventTracker(): UiEventTracker = uiEventTracker

    @JvmStatic
    fun getUserIdentifier(): String = LogAnalytics.getUserIdentifier()

    object Analytics {
        @JvmStatic
        fun getEventTracker(): EventTracker = eventTracker

        @JvmStatic
        fun getErrorReporter(): ErrorReporter = errorReporter

        @JvmStatic
        fun setCustomKey(key: String, value: String) = LogAnalytics.setCustomKey(key, value)
    }

    object Logger {
        @JvmStatic
        fun debug(tag: String, message: String) = LogWriter.debug(tag, message)

        @JvmStatic
        fun error(tag: String, message: String) = LogWriter.error(tag, message)
    }

    class EventTracker internal constructor() {
        /** Logs that [owner] started to work (owner:INITIALIZE). */
        fun register(owner: Any) = LogAnalytics.getEventTracker().trackInitialize(owner)

        /** Logs that [owner] was released (owner:RELEASE). */
        fun unregister(owner: Any) = LogAnalytics.getEventTracker().trackRelease(owner)

        /** The channel list was loaded. */
        fun trackLoadFinished() = LogAnalytics.getEventTracker().trackPlaylistDownloadSuccess()

        /** Loading the channel list failed. */
        fun trackError(cause: Throwable) = LogAnalytics.getEventTracker().trackPlaylistDownloadFailure(cause)

        /** A playlist download failed; the cause goes into the log line. */
        fun logEvent(cause: Throwable) = LogAnalytics.getEventTracker().trackPlaylistDownloadFailure(cause)

        /** A channel was picked by its number. */
        fun logDebug(number: Any?) = LogAnalytics.getEventTracker().trackSelect(number.toString())

        fun trackStart(subject: String) = write(subject, "START", null)

        fun trackStop(subject: String) = write(subject, "STOP", null)

        fun trackEvent(subject: String, outcome: String) = write(subject, "EVENT", outcome)

        fun trackResult(subject: String, outcome: String) = write(subject, "RESULT", outcome)

        private fun write(subject: String, action: String, outcome: String?) =
            LogWriter.LogBuilder()
                .setCategory("EVENT")
                .setSubject(subject)
                .setAction(action)
                .setOutcome(outcome)
                .log()
    }

    class ErrorReporter internal constructor() {
        private val reporter get() = LogAnalytics.getErrorReporter()

        fun report(throwable: Throwable) = reporter.report(throwable)

        /** Something that must be there was missing; [description] names it. */
        fun report(description: String) = reporter.reportNullReference(description)

        fun reportError(throwable: Throwable?) = throwable?.let { reporter.report(it) }

        fun reportLoadError(throwable: Throwable) = reporter.report(throwable)

        /** Loading the operator's (remote) playlist failed. */
        fun reportFatal(throwable: Throwable) = reporter.reportDefaultPlaylistDownloadError(throwable)

        /** Loading a playlist of another source failed. */
        fun reportNonFatal(throwable: Throwable) = reporter.reportCustomPlaylistDownloadError(throwable)

        fun reportEmptyChannels() = reporter.report(EmptyPlaylistException())

        fun logException(throwable: Throwable?) = throwable?.let { reporter.report(it) }

        fun logCustomPlaylistException(throwable: Throwable) = reporter.reportCustomPlaylistDownloadError(throwable)
    }

    class UiEventTracker internal constructor() {
        /** Keeps a UI fact (e.g. BUTTON=SKIP_GUIDE) with the next crash report. */
        fun setCustomKey(key: String, value: String) = LogAnalytics.setCustomKey(key, value)

        /** A view was opened, e.g. the programme description. */
        fun trackEvent(viewTitle: String) = LogAnalytics.getUiEventTracker().trackViewOpen(viewTitle)
    }
}
