/*
 * Funnels errors into Logger.LogBuilder.logThrowable, which sends them to Timber and, while
 * Logger.enabled is set, also prints the stack trace. All methods but report replace the incoming
 * error with a dedicated exception type, so reports group by the step that failed; some wrap the
 * original as the new exception's argument, others build the new exception from a description or
 * from nothing. Two methods skip certain exception types before logging.
 */
package com.lorranix.ngtv.domain.helpers.logging;

import com.lorranix.core.exception.CanceledException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.AuthException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.ClearingPlaylistException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.CustomEpgDownloadException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.CustomPlaylistDownloadException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.DefaultEpgDownloadException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.DefaultPlaylistDownloadException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.DispatchCurrentChannelException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.NullReferenceException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.RestoreLastChannelException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.UncaughtRxJavaException;
import com.lorranix.ngtv.domain.exceptions.nonfatal.UpdateChannelMetadataException;
import com.lorranix.ngtv.domain.playlist.exception.EmptyPlaylistException;

import java.net.UnknownHostException;

/**
 * Разметчик ошибок
 */
public class ErrorReporter {

    /**
     * Logs the throwable as given, with no wrapping or filtering.
     */
    public void report(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(throwable);
    }

    public void reportNullReference(String description) {
        new Logger.LogBuilder()
                .logThrowable(new NullReferenceException(description));
    }

    public void reportAuthError(Throwable authError) {
        // Cancellation and missing-host failures return without logging; a null argument matches
        // neither instanceof check and is reported.
        if (authError instanceof CanceledException
                || authError instanceof UnknownHostException) {
            return;
        }
        // The report holds only the AuthException type; the original error is not attached.
        new Logger.LogBuilder()
                .logThrowable(new AuthException());
    }

    /**
     * As in the custom EPG reporter and both playlist reporters, the new exception is built
     * without the argument, so only its type reaches the log.
     */
    public void reportDefaultEpgDownloadError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new DefaultEpgDownloadException());
    }

    public void reportCustomEpgDownloadError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new CustomEpgDownloadException());
    }

    /**
     * The original error is passed into the wrapper, as in the channel dispatch, playlist clearing
     * and RxJava reporters.
     */
    public void reportUpdateChannelMetadataError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new UpdateChannelMetadataException(throwable));
    }

    public void reportRestoreLastChannelError() {
        new Logger.LogBuilder()
                .logThrowable(new RestoreLastChannelException());
    }

    public void reportClearingPlaylistError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new ClearingPlaylistException(throwable));
    }

    public void reportDefaultPlaylistDownloadError(Throwable throwable) {
        // An EmptyPlaylistException is not reported; any other failure, null included, is.
        if(throwable instanceof EmptyPlaylistException)
            return;
        new Logger.LogBuilder()
                .logThrowable(new DefaultPlaylistDownloadException());
    }

    public void reportDispatchCurrentChannelError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new DispatchCurrentChannelException(throwable));
    }

    public void reportCustomPlaylistDownloadError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new CustomPlaylistDownloadException());
    }

    public void reportUncaughtRxJavaError(Throwable throwable) {
        new Logger.LogBuilder()
                .logThrowable(new UncaughtRxJavaException(throwable));
    }
}
