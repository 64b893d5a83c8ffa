package com.lorranix.ngtv.di.factories

import com.lorranix.ngtv.contracts.AuthContract

/**
 * Hands the sign-in driver of the launcher (AuthActivity, MigrationManager) to the graph. The
 * driver is built with the session classes when the graph is built and passed in here, so every
 * consumer shares the one instance and its pending sign-in.
 */
open class ContractModule(private val authenticator: AuthContract.Authenticator) {

    open fun providePresenter(): AuthContract.Authenticator = authenticator
}
