/*
 * Persists a single B2CSession in the given PreferenceStore under a fixed key. Get, save and clear
 * all delegate to a PreferenceStoreStrategy built with B2CSession.SessionStrategy.
 */
package com.lorranix.omegatvb2c.domain.session

import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.persistence.PreferenceStoreStrategy

class SessionStore(preferenceStore: PreferenceStore) {

    companion object

    private val preferenceStoreStrategy = PreferenceStoreStrategy(
        preferenceStore,
        B2CSession.SessionStrategy(),
        "omegatv_b2c_session"
    )

    fun getSession(): B2CSession? {
        return preferenceStoreStrategy.get()
    }

    fun save(session: B2CSession) {
        preferenceStoreStrategy.save(session)
    }

    fun clear() {
        preferenceStoreStrategy.clear()
    }
}
