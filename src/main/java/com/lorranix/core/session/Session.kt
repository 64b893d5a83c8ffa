/*
 * Holds one user's session data and measures its age from the moment the object is constructed,
 * deriving expiry from that age. The Builder checks the required parts before calling the internal
 * constructor, and the nested Serializer converts a session to and from JSON with Gson. The access
 * token is fetched from the provider on every read instead of being stored.
 */
package com.lorranix.core.session

import com.google.gson.Gson
import com.lorranix.common.persistence.SerializationStrategy
import com.lorranix.core.ContentHolder

class Session internal constructor(
    val contentHolder: ContentHolder,
    val userId: String,
    val clientIP: String?,
    val companyInfo: CompanyInfo?,
    private val contentAccessTokenProvider: ContentAccessTokenProvider,
    val sessionType: SessionType,
    val sessionTimeoutSeconds: Int,
    val displayTimeoutDays: Int
) {
    /**
     * These are wall-clock seconds taken at construction, and sessionTimeSeconds subtracts them,
     * so changing the system clock shifts a session's age.
     */
    private val createdAtSeconds = System.currentTimeMillis() / 1000

    val contentAccessToken: ContentAccessToken get() = contentAccessTokenProvider.get()

    /** The session's user is the device account the server issued (its uniq), so both ids are it. */
    val deviceId: String get() = userId

    val accountId: String get() = userId

    /**
     * Integer division truncates both times to whole seconds: created at 1000.9 s and read at
     * 1061.2 s gives 1061 - 1000 = 61.
     */
    val sessionTimeSeconds: Long get() = (System.currentTimeMillis() / 1000) - createdAtSeconds

    /**
     * A timeout of 0 means the session never expires; with a timeout of 300, the session counts as
     * expired once its age reaches 300, including that exact second.
     */
    val isExpired: Boolean get() = sessionTimeoutSeconds != 0 && sessionTimeSeconds >= sessionTimeoutSeconds

    internal class Serializer : SerializationStrategy<Session> {

        internal var gson: Gson = Gson()

        override fun serialize(session: Session): String =
            gson.toJson(session)

        /**
         * Gson fills the object from the JSON fields instead of going through the Builder, so the
         * Builder's required-field check does not apply here.
         */
        override fun deserialize(serialized: String): Session =
            gson.fromJson(serialized, Session::class.java)
    }

    @Suppress("unused")
    class Builder {
        private var contentHolder: ContentHolder? = null
        private var userId: String? = null
        private var clientIP: String? = null
        private var companyInfo: CompanyInfo? = null
        private var contentAccessTokenProvider: ContentAccessTokenProvider? = null
        /**
         * These defaults apply when a setter is not called, and the default timeout of 0 means the
         * session never expires.
         */
        private var sessionType = SessionType.FULL
        private var sessionTimeout = 0
        private var displayTimeoutDays = 0

        fun setContentHolder(contentHolder: ContentHolder) = apply {
            this.contentHolder = contentHolder
        }

        fun setUserId(userId: String) = apply {
            this.userId = userId
        }

        fun setClientIP(clientIP: String?) = apply {
            this.clientIP = clientIP
        }

        fun setCompanyInfo(companyInfo: CompanyInfo?) = apply {
            this.companyInfo = companyInfo
        }

        fun setAccessTokenProvider(provider: ContentAccessTokenProvider) = apply {
            this.contentAccessTokenProvider = provider
        }

        fun setSessionType(sessionType: SessionType) = apply {
            this.sessionType = sessionType
        }

        fun setSessionTimeout(sessionTimeout: Int) = apply {
            this.sessionTimeout = sessionTimeout
        }

        fun setDisplayTimeoutDays(displayTimeoutDays: Int) = apply {
            this.displayTimeoutDays = displayTimeoutDays
        }

        /**
         * Only the content holder, user id and token provider are required, and the !! calls below
         * depend on this check; optional fields pass through as they are.
         */
        fun build() =
            if (contentHolder == null || userId == null || contentAccessTokenProvider == null) {
                throw IllegalStateException("Not completed setup SessionBuilder")
            } else {
                Session(
                    contentHolder!!,
                    userId!!,
                    clientIP,
                    companyInfo,
                    contentAccessTokenProvider!!,
                    sessionType,
                    sessionTimeout,
                    displayTimeoutDays
                )
            }
    }
}
