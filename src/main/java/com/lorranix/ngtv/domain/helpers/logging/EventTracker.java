/*
 * Records domain events as one Logger.LogBuilder line per call, covering authentication,
 * favorites, channel blocking, selection, component lifecycle, and EPG or playlist downloads. Each
 * method fills a fixed pattern of category, subject, action, outcome or extra and calls log at
 * once; nothing is kept between calls. Where the category is a String argument, a null argument
 * means the line is dropped, because write returns without a category.
 */
package com.lorranix.ngtv.domain.helpers.logging;

/**
 * Инструмент для отслеживания событий
 */
public class EventTracker {

    private static final String tag = EventTracker.class.getSimpleName();

    /**
     * Трэк событий аутентификации
     */

    public void trackAuthSuccess() {
        new Logger.LogBuilder()
                .setCategory("AUTH")
                .setOutcome("SUCCESS")
                .log();
    }

    public void trackAuthFailure(Throwable cause) {
        // setFailure sets the outcome and the cause together, so an IOException with message
        // timeout gives AUTH:FAILED:CAUSE:IOException:timeout; a null cause leaves just
        // AUTH:FAILED.
        new Logger.LogBuilder()
                .setCategory("AUTH")
                .setFailure("FAILED", cause)
                .log();
    }

    /**
     * Трэк событий отношения канала к "Избранному"
     */

    public void trackAddToFavorite(String owner, String channelDescription) {
        // The owner becomes the category, so owner Favorites and description News give
        // Favorites:CHANNEL->ADD_TO_FAVORITE:News.
        new Logger.LogBuilder()
                .setCategory(owner)
                .setSubject("CHANNEL")
                .setAction("ADD_TO_FAVORITE")
                .setOutcome(channelDescription)
                .log();
    }

    public void trackRemoveFromFavorite(String owner, String channelDescription) {
        new Logger.LogBuilder()
                .setCategory(owner)
                .setSubject("CHANNEL")
                .setAction("REMOVE_FROM_FAVORITE")
                .setOutcome(channelDescription)
                .log();
    }

    public void trackBlocking(String channelDescription) {
        // Here the channel text itself is the category, giving for example News:CHANNEL->BLOCKING;
        // unblocking follows the same pattern.
        new Logger.LogBuilder()
                .setCategory(channelDescription)
                .setSubject("CHANNEL")
                .setAction("BLOCKING")
                .log();
    }

    public void trackUnblocking(String channelName) {
        new Logger.LogBuilder()
                .setCategory(channelName)
                .setSubject("CHANNEL")
                .setAction("UNBLOCKING")
                .log();
    }

    /**
     * Трэк событий выбора пользователем
     */

    public void trackSelect(String ownerSelection) {
        // The selection goes last as extra, so Sports gives UI:SELECTOR->SELECT:Sports.
        new Logger.LogBuilder()
                .setCategory("UI")
                .setSubject("SELECTOR")
                .setAction("SELECT")
                .setExtra(ownerSelection)
                .log();
    }


    /**
     * Трэк событий жизненного цикла
     */

    public void trackInitialize(Object owner) {
        // owner must be non-null, since its class is read before logging; with no subject, the
        // action follows a colon, as in Player:INITIALIZE.
        new Logger.LogBuilder()
                .setCategory(owner.getClass().getSimpleName())
                .setAction("INITIALIZE")
                .log();
    }

    public void trackReinitialize(Object owner) {
        new Logger.LogBuilder()
                .setCategory(owner.getClass().getSimpleName())
                .setAction("REINITIALIZE")
                .log();
    }

    public void trackRelease(Object owner) {
        new Logger.LogBuilder()
                .setCategory(owner.getClass().getSimpleName())
                .setAction("RELEASE")
                .log();
    }

    /**
     * Трэк событий скачивания EPG
     */

    public void trackEpgDownloadSuccess() {
        // The EPG and playlist success and failure lines share one shape per category, for example
        // DOWNLOAD_EPG:SUCCESS or DOWNLOAD_PLAYLIST:FAILED:CAUSE:IOException:timeout.
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_EPG")
                .setOutcome("SUCCESS")
                .log();
    }

    public void trackDetailEpgDownloadSuccess() {
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_DETAIL_EPG")
                .setOutcome("SUCCESS")
                .log();
    }

    public void trackEpgDownloadFailure(Throwable cause) {
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_EPG")
                .setFailure("FAILED", cause)
                .log();
    }

    public void trackDetailEpgDownloadFailure(Throwable cause) {
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_DETAIL_EPG")
                .setFailure("FAILED", cause)
                .log();
    }

    /**
     * Трэк событий скачивания Playlist
     */

    public void trackPlaylistDownloadSuccess() {
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_PLAYLIST")
                .setOutcome("SUCCESS")
                .log();
    }

    public void trackPlaylistDownloadFailure(Throwable cause) {
        new Logger.LogBuilder()
                .setCategory("DOWNLOAD_PLAYLIST")
                .setFailure("FAILED", cause)
                .log();
    }

}
