package com.lorranix.ngtv.mediateka.ui.port

/**
 * Success callback for a genre load that needs no follow-up.
 */
internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
