package com.lorranix.omegatvb2c.domain.session

import com.lorranix.common.persistence.PreferenceStore

/**
 * The current phone sign-in, kept in memory and in its store.
 */
class B2CSessionManager(private val sessionStore: SessionStore) {

    constructor(preferenceStore: PreferenceStore) : this(SessionStore(preferenceStore))

    @Volatile
    private var session: B2CSession? = null

    fun getSession(): B2CSession? = session ?: sessionStore.getSession()?.also { session = it }

    fun save(session: B2CSession) {
        this.session = session
        sessionStore.save(session)
    }

    /** Signs the customer out. */
    fun clearCurrentSession() {
        session = null
        sessionStore.clear()
    }

    /** Drops the sign-in so that another phone can sign in. */
    fun reset() {
        clearCurrentSession()
    }
}
