/*
 * Default sortEnabled value for MediatekaUiPort; ignores the boolean it receives.
 */
package com.lorranix.ngtv.mediateka.ui.port

internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {}
}
