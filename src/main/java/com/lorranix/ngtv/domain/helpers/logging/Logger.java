/*
 * Provides static Logcat helpers gated by the enabled flag, plus a LogBuilder that assembles one
 * structured line from optional parts. When a category is set, write hands the line to Timber at
 * DEBUG level, and also to Logcat at error level while enabled is true; logThrowable sends a
 * throwable to Timber the same way. A builder keeps its fields after log, so calling log again
 * repeats the same line.
 */
package com.lorranix.ngtv.domain.helpers.logging;

import android.util.Log;

public class Logger {

    /**
     * Gates only the Logcat output. The Timber calls in LogBuilder run whether this is set or
     * not.
     */
    public static boolean enabled = false;

    public Logger() {
    }

    public static void debug(String tag, String message) {
        // debug tags start with NGTV-, while the two error helpers use the NGLogger: prefix.
        if (enabled) Log.d("NGTV-" + tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e("NGLogger: " + tag, message);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        // cause must be non-null while enabled is true, since its message is read; when logging is
        // disabled it is never touched.
        if(enabled) Log.e("NGLogger: " + tag, message + ": " + cause.getMessage(), cause);
    }

    public static class LogBuilder {

        private String category;
        private String action;
        private String subject;
        private String outcome;
        private Throwable cause;
        private String extra;

        public LogBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public LogBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public LogBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public LogBuilder setOutcome(String outcome) {
            this.outcome = outcome;
            return this;
        }

        /**
         * Sets outcome and cause in one step; a later setOutcome replaces the outcome but keeps
         * the cause.
         */
        public LogBuilder setFailure(String outcome, Throwable cause) {
            this.outcome = outcome;
            this.cause = cause;
            return this;
        }

        public LogBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public void log() {
            write(category, action, subject, outcome, cause, extra);
        }

        private void write(String category,
                           String action,
                           String subject,
                           String outcome,
                           Throwable cause,
                           String extra) {

            // Without a category nothing is written, neither to Logcat nor to Timber.
            if (category == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();

            // Parts follow a fixed order whatever order the setters ran in: category, then
            // :subject, then ->action after a subject or :action without one, then :outcome,
            // :CAUSE:Class:message and :extra. For category UI, subject Home, action CLICK and
            // extra OK, the result is UI:Home->CLICK:OK.
            sb.append(category);
            if (subject != null) {
                sb.append(":");
                sb.append(subject);
            }
            if (action != null) {
                if (subject != null)
                    sb.append("->");
                else
                    sb.append(":");
                sb.append(action);                          //attach Action if exists
            }
            if (outcome != null) {
                sb.append(":");
                sb.append(outcome);                         //attach outcome if exists
            }
            if (cause != null) {
                sb.append(":");
                sb.append("CAUSE");                         //attach human readable label
                sb.append(":");
                sb.append(cause.getClass().getSimpleName());//attach cause class
                sb.append(":");
                // A cause without a message appends the text null, as StringBuilder does for a
                // null string.
                sb.append(cause.getMessage());              //attach cause message
            }

            if (extra != null) {
                sb.append(":");
                sb.append(extra);                         //attach extra if exists
            }

            String message = sb.toString();                 //message is ready

            if (enabled) {
                //Log to Logcat
                Log.e("NGLogger", message);
            }
            timber.log.Timber.log(Log.DEBUG, message, new Object[0]);
        }

        /**
         * Ignores the builder's fields, so no category is needed and nothing is filtered.
         */
        void logThrowable(Throwable throwable) {
            if (enabled) {
                //Log to Logcat
                throwable.printStackTrace();
            }
            timber.log.Timber.e(throwable);
        }
    }
}
