/*
 * Shows toast notifications through the Toaster library, both for named app events and for
 * free-text messages. It uses a context and a main-thread Handler kept in static fields. init must
 * run first: it stores the context, creates the Handler and applies the shared Toaster style.
 * Without it, the show paths fail on null fields. handleEvent and handleChannelEvent map event
 * labels to a string resource plus display options, then call a showNotification overload. That
 * overload cancels the current toast on the caller's thread when asked and posts the actual show
 * to the main thread.
 */
package com.lorranix.ngtv.domain.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.toast.Toaster;

import ua.in.wifihouse.tv.R;

public class EventHelper {
    /**
     * Bound to the main looper in init, so toasts are shown on the UI thread even when events
     * arrive from background threads.
     */
    private static Handler mainHandler;

    /**
     * Used by every show helper and by handleChannelEvent for string formatting; it stays null
     * until init runs.
     */
    private static Context appContext;

    // Change types that decide whether update events are reported to the user
    private static SourceContract.ConfigurationChangeType pendingChannelsChange;
    /**
     * Read only by the UPDATE_EPG_ERROR branch, which clears it once its error is shown.
     */
    private static SourceContract.ConfigurationChangeType pendingEpgChange;

    /**
     * A precondition for all other methods. Calling it again replaces the handler and context and
     * re-applies the style.
     */
    public static void init(Context appCtx) {
        mainHandler = new Handler(Looper.getMainLooper());
        appContext = appCtx;

        configureToastStyle(appCtx);
    }

    /**
     * Sets the accent color, text color, typeface and header text size on the Toaster singleton
     * config, so every later toast shares this look.
     */
    private static void configureToastStyle(Context ctx) {
        Toaster.Config.getInstance()
                .setAccentColor(ctx.getResources().getColor(R.color.color_accent))
                .setTextColor(ctx.getResources().getColor(R.color.default_text_color))
                .setTypeface(loadTypeface(ctx))
                .setTextSize(ctx.getResources().getDimensionPixelSize(R.dimen.default_header_text_size))
                .apply();
    }

    /**
     * Falls back to Typeface.DEFAULT both when the font resource is missing (a NotFoundException)
     * and when getFont returns null, so the config never receives a null typeface.
     */
    private static Typeface loadTypeface(Context ctx) {
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(ctx, R.font.nunito_bold);
        } catch (Resources.NotFoundException ignore) {
        }
        if (typeface == null) typeface = Typeface.DEFAULT;

        return typeface;
    }

    /**
     * Labels must match exactly; unknown labels do nothing, and a null label throws
     * NullPointerException. The arguments after the type are: cancel current toast, short display,
     * centered, duration. For example, RESET_SOURCE cancels any visible toast and shows a short,
     * non-centered information toast. The SURFACE labels also cancel first, but they show a
     * centered toast that is not short.
     */
    public static void handleEvent(String eventType) {
        switch (eventType) {
            case "RESET_SOURCE":
                showNotification(R.string.reset_playlist, TypeNotification.INFORMATION, true,
                        true, false, 0);
                break;
            case "RESET_SETTINGS":
                showNotification(R.string.reset_settings_to_default, TypeNotification.INFORMATION, true,
                        true, false, 0);
                break;
            // Passes false for cancel, so a toast that is already visible is not removed before
            // this one.
            case "NEW_PASSWORD_SAVED":
                showNotification(R.string.new_password_saved, TypeNotification.INFORMATION, false,
                        true, false, 0);
                break;

            case "SURFACE_SIXTEEN_TO_NINE":
                showNotification(R.string.surface_16x9, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;
            case "SURFACE_FOUR_TO_THREE":
                showNotification(R.string.surface_4x3, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;
            case "SURFACE_FIT_HORIZONTAl":
                showNotification(R.string.surface_fit_horizontal, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;
            case "SURFACE_FIT_VERTICAL":
                showNotification(R.string.surface_fit_vertical, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;
            case "SURFACE_FILL":
                showNotification(R.string.surface_fill, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;
            case "SURFACE_ORIGINAL":
                showNotification(R.string.surface_original, TypeNotification.INFORMATION, true,
                        false, true, 0);
                break;

            case "NO_MORE_CHANNELS_IN_CATEGORY":
                showNotification(R.string.error_one_channel_in_current_category,
                        TypeNotification.INFORMATION, true, false, true, 0);
                break;

            case "PERMISSION_DENIED":
                showNotification(R.string.error_permission_denied, TypeNotification.ERROR, true,
                        true, false, 0);
                break;
            case "TIMESHIFT_UNAVAILABLE":
                showNotification(R.string.timeshift_error, TypeNotification.ERROR, true,
                        true, true, 0);
                break;

            case "APP_UPDATE_LATEST_VERSION":
                showNotification(R.string.app_updated_to_latest_version, TypeNotification.INFORMATION, true,
                        true, true, 0);
                break;

            case "APP_UPDATE_ERROR":
                showNotification(R.string.update_app_error, TypeNotification.ERROR, true,
                        false, true, 0);
                break;

            case "UPDATE_CHANNELS_COMPLETE":
                // Notify only when the playlist source has been changed
                if (pendingChannelsChange != null && pendingChannelsChange.equals(SourceContract.ConfigurationChangeType.CHANGE_SOURCE)) {
                    // Not cancelled first, and it passes duration 1; only this branch and the EPG
                    // error branch pass 1, while every other call in the switch passes 0.
                    showNotification(R.string.successful_upload_playlist, TypeNotification.INFORMATION, false,
                            true, false, 1);
                    // Cleared after showing, so a repeated UPDATE_CHANNELS_COMPLETE stays silent
                    // until the field is set to CHANGE_SOURCE again.
                    pendingChannelsChange = null;
                }
                break;

            case "UPDATE_EPG_ERROR":
                // Notify only when the EPG failed after the playlist source has been changed
                if (pendingEpgChange != null && pendingEpgChange.equals(SourceContract.ConfigurationChangeType.CHANGE_SOURCE)) {
                    showNotification(R.string.error_downloading_epg, TypeNotification.ERROR, false, true,
                            false, 1);
                    // Same one-shot rule as the channels branch: the field is cleared once the
                    // error has been shown.
                    pendingEpgChange = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Package-private. It formats the resource with channelName through appContext on the caller's
     * thread, so init must already have run. CHANNEL_BLOCKED, for example, fills
     * parental_control_channel_blocked with the name and shows a centered toast that cancels the
     * previous one and is not short; other labels are ignored.
     */
    static void handleChannelEvent(String eventType, String channelName) {
        switch (eventType) {
            case "CHANNEL_BLOCKED":
                showNotification(appContext.getResources().getString(R.string.parental_control_channel_blocked, channelName),
                        TypeNotification.INFORMATION, true, false, true, 0);
                break;
            case "CHANNEL_UNBLOCKED":
                showNotification(appContext.getResources().getString(R.string.parental_control_channel_unblocked, channelName),
                        TypeNotification.INFORMATION, true, false, true, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only INFORMATION and ERROR are displayed; any other type falls through silently, and a null
     * type throws. The cancel happens immediately on the caller's thread, while the new toast is
     * posted and shown later on the main thread.
     */
    private static void showNotification(@StringRes int messageRes, TypeNotification typeNotification,
                                         boolean cancelNotification, boolean short_, boolean centered, int duration) {
        if (cancelNotification) Toaster.cancel();

        switch (typeNotification) {
            case INFORMATION:
                if (centered)
                    mainHandler.post(() -> showCenteredInfoResource(messageRes, duration, short_));
                else
                    mainHandler.post(() -> showInfoResource(messageRes, duration, short_));
                break;
            case ERROR:
                if (centered)
                    mainHandler.post(() -> showCenteredErrorResource(messageRes, duration, short_));
                else
                    mainHandler.post(() -> showErrorResource(messageRes, duration, short_));
                break;
        }
    }

    /**
     * Public variant for ready-made text. Unlike the resource overload it also handles SUCCESS,
     * while NORMAL, WARNING and CUSTOM still produce nothing.
     */
    public static void showNotification(String message, TypeNotification typeNotification,
                                        boolean cancelNotification, boolean short_, boolean centered, int duration) {
        if (cancelNotification) Toaster.cancel();

        switch (typeNotification) {
            case INFORMATION:
                if (centered)
                    mainHandler.post(() -> showCenteredInfo(message, duration, short_));
                else
                    mainHandler.post(() -> showInfo(message, duration, short_));
                break;
            case ERROR:
                if (centered)
                    mainHandler.post(() -> showCenteredError(message, duration, short_));
                else
                    mainHandler.post(() -> showError(message, duration, short_));
                break;
            case SUCCESS:
                if (centered)
                    mainHandler.post(() -> showCenteredSuccess(message, duration, short_));
                else
                    mainHandler.post(() -> showSuccess(message, duration, short_));
                break;
        }
    }

    /**
     * Only INFORMATION, ERROR and SUCCESS have display branches in this class; the other values
     * are accepted but ignored.
     */
    public enum TypeNotification {
        NORMAL,
        INFORMATION,
        ERROR,
        SUCCESS,
        WARNING,
        CUSTOM
    }

    /**
     * The centered helpers pass Gravity.CENTER with zero x and y offsets, while the plain helpers
     * leave placement to Toaster's default.
     */
    private static void showCenteredInfo(String message, int duration, boolean short_) {
        Toaster.infoWithGravity(appContext, message, duration, short_, Gravity.CENTER, 0, 0)
                .show();
    }

    private static void showInfo(String message, int duration, boolean short_) {
        Toaster.info(appContext, message, duration, short_)
                .show();
    }

    private static void showCenteredError(String message, int duration, boolean short_) {
        Toaster.errorWithGravity(appContext, message, duration, short_, Gravity.CENTER, 0, 0)
                .show();
    }

    private static void showError(String message, int duration, boolean short_) {
        Toaster.error(appContext, message, duration, short_)
                .show();
    }

    private static void showCenteredSuccess(String message, int duration, boolean short_) {
        Toaster.successWithGravity(appContext, message, duration, short_, Gravity.CENTER, 0, 0)
                .show();
    }

    private static void showSuccess(String message, int duration, boolean short_) {
        Toaster.success(appContext, message, duration, short_)
                .show();
    }

    /**
     * The resource helpers let Toaster resolve the text from messageRes with appContext, so the
     * string is looked up on the main thread at display time.
     */
    private static void showCenteredInfoResource(@StringRes int messageRes, int duration, boolean short_) {
        Toaster.infoResWithGravity(appContext, messageRes, duration, short_, Gravity.CENTER, 0, 0)
                .show();
    }

    private static void showInfoResource(@StringRes int messageRes, int duration, boolean short_) {
        Toaster.infoRes(appContext, messageRes, duration, short_)
                .show();
    }

    private static void showCenteredErrorResource(@StringRes int messageRes, int duration, boolean short_) {
        Toaster.errorResWithGravity(appContext, messageRes, duration, short_, Gravity.CENTER, 0, 0)
                .show();
    }

    private static void showErrorResource(@StringRes int messageRes, int duration, boolean short_) {
        Toaster.errorRes(appContext, messageRes, duration, short_)
                .show();
    }
}
