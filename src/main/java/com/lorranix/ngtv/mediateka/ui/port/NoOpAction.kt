/*
 * Default openAction for MediatekaUiPort; calling it has no effect whatsoever.
 */
package com.lorranix.ngtv.mediateka.ui.port

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
