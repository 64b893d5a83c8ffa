/*
 * Nested observer with no-op open and close callbacks, each optionally overridden.
 */
package com.lorranix.ngtv.kinozal.ui.views

interface ViewHelper {
    interface Observer {
        fun onOpened() {}
        fun onClosed() {}
    }
}
