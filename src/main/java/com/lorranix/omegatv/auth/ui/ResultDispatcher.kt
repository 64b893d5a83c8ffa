package com.lorranix.omegatv.auth.ui

import com.lorranix.omegatv.auth.domain.model.TVSession

/**
 * Receives the end of the sign-in flow: the host activity implements it.
 */
interface ResultDispatcher {
    /** The user is signed in with this session. */
    fun dispatch(tvSession: TVSession)

    fun dispatchSuccess(tvSession: TVSession) = dispatch(tvSession)

    /** The flow ended without a session (cancelled or failed). */
    fun dispatchError(throwable: Throwable)
}
