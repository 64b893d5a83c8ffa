/*
 * Converts a TVSession into a core Session. It builds a content holder whose URLs may be rewritten
 * to a custom CDN, attaches an HLS token provider keyed on the device id and token, and applies
 * promo settings only when a promo is present.
 */
package com.lorranix.omegatv.auth.ui

import com.lorranix.core.AuthConfig
import com.lorranix.core.ContentHolder
import com.lorranix.core.SourceType
import com.lorranix.core.session.Session
import com.lorranix.core.session.SessionType
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.domain.model.TypePromo
import com.lorranix.omegatv.auth.misc.UserAgentProvider

object SessionCreator {
    fun createSession(tvSession: TVSession, userAgentProvider: UserAgentProvider, authConfig: AuthConfig): Session {
        val builder = Session.Builder()
            .setContentHolder(getContentHolder(tvSession, authConfig))
            .setUserId(tvSession.uniqDevice)
            .setClientIP(tvSession.clientIP)
            .setCompanyInfo(tvSession.companyInfo)
            .setAccessTokenProvider(
                HLSContentAccessTokenProvider(
                    tvSession.uniqDevice,
                    tvSession.token,
                    userAgentProvider
                )
            )

        // Without a promo, the session type, session timeout and display timeout stay at the
        // builder's defaults.
        tvSession.promo?.let { promo ->
            val sessionType = when (promo.type) {
                // Any promo type other than PAUSED or BIG maps to SMALL_PROMO.
                TypePromo.PAUSED -> SessionType.PAUSED
                TypePromo.BIG -> SessionType.BIG_PROMO
                else -> SessionType.SMALL_PROMO
            }
            builder
                .setSessionType(sessionType)
                .setSessionTimeout(promo.intervalShowMessage)
                .setDisplayTimeoutDays(promo.daysLeft)
        }

        return builder.build()
    }


    private fun getContentHolder(session: TVSession, authConfig: AuthConfig): ContentHolder {
        var playlistUrl = session.dataSource.playlistUrl
        var epgUrl = session.dataSource.epgUrl
        val customCdn = session.dataSource.customCdn
        val timeshiftCdn = session.dataSource.timeshiftCdn
        if (authConfig.isCustomCdnEnabled() && customCdn != null) {
            playlistUrl = playlistUrl.replace(Regex("(https?://).*?(?=/)"), customCdn)
            epgUrl = epgUrl.replace(Regex("(https?://).*?(?=/)"), customCdn)
        }

        // A missing custom CDN becomes an empty string and a missing timeshift CDN falls back to a
        // fixed default URL. The archive base URL stays null when there is no archiveKinozal.
        return ContentHolder(
            SourceType.DEFAULT,
            playlistUrl,
            epgUrl,
            session.dataSource.playlistToken,
            customCdn ?: "",
            timeshiftCdn ?: "https://cdn.example/",
            session.archiveKinozal?.baseUrl
        )
    }
}
