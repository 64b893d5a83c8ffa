/*
 * Default closeAction for MediatekaUiPort; invoking it does nothing at all.
 */
package com.lorranix.ngtv.mediateka.ui.port

internal object NoCloseAction : () -> Unit {
    override fun invoke() {}
}
