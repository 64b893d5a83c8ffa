/*
 * Keeps a single ApiAnswer in the preference store under one fixed key, converted by
 * ApiAnswer.Converter. Every read goes back to the store, so nothing is held in memory.
 */
package com.lorranix.omegatv.auth.storage

import com.lorranix.common.persistence.PreferenceStore
import com.lorranix.common.persistence.PreferenceStoreStrategy
import com.lorranix.omegatv.auth.data.api.response.ApiAnswer

class ApiAnswerCache(preferenceStore: PreferenceStore) {
    private val apiAnswerStore: PreferenceStoreStrategy<ApiAnswer> = PreferenceStoreStrategy(
            preferenceStore,
            ApiAnswer.Converter(), KEY_API_ANSWER
    )

    /**
     * Reads through restore, which hasCachedApiAnswer checks for null, so check that first.
     */
    val apiAnswer: ApiAnswer
        get() = apiAnswerStore.restore()

    fun hasCachedApiAnswer(): Boolean = apiAnswerStore.restore() != null

    /**
     * Saving overwrites any earlier answer under the same key.
     */
    fun saveApiAnswer(apiAnswer: ApiAnswer) {
        apiAnswerStore.save(apiAnswer)
    }

    companion object {
        const val KEY_API_ANSWER = "ApiAnswerCache"
    }
}
