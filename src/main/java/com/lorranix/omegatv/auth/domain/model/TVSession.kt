package com.lorranix.omegatv.auth.domain.model

import com.lorranix.core.session.CompanyInfo
import com.lorranix.omegatv.auth.data.api.response.ApprovalInfo

/**
 * Result of a device sign-in: who the device is, its company, promo period and the content
 * addresses. Stored as JSON by GsonUtils.
 */
data class TVSession(
    val uniqDevice: String,
    val clientIP: String?,
    val companyInfo: CompanyInfo?,
    val token: String,
    val promo: PromoPeriod?,
    val dataSource: DataSource,
    val archiveKinozal: ApprovalInfo?
)
