/*
 * Logs screen, view and click events in category UI, with the screen, view or owning element as
 * subject.
 */
package com.lorranix.ngtv.domain.helpers.logging;

public class UiEventTracker {

    public void trackScreenOpen(String screenTitle) {
        // Setter order does not matter, since write fixes the order: title Settings gives
        // UI:Settings->OPEN, the same line trackViewOpen produces.
        new Logger.LogBuilder()
                .setCategory("UI")
                .setAction("OPEN")
                .setSubject(screenTitle)
                .log();
    }

    public void trackClick(String ownerOfView, String description) {
        // The description goes last as extra, as in UI:Menu->CLICK:Play.
        new Logger.LogBuilder()
                .setCategory("UI")
                .setAction("CLICK")
                .setSubject(ownerOfView)
                .setExtra(description)
                .log();
    }

    public void trackViewOpen(String viewTitle) {
        new Logger.LogBuilder()
                .setCategory("UI")
                .setAction("OPEN")
                .setSubject(viewTitle)
                .log();
    }

    public void trackScreenClose(String screenTitle) {
        new Logger.LogBuilder()
                .setCategory("UI")
                .setAction("CLOSE")
                .setSubject(screenTitle)
                .log();
    }
}
