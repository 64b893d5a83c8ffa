package com.lorranix.omegatv.auth.domain.model

/**
 * Contact details of the partner company shown to the user.
 */
class ContactPartnerCompany(
    val name: String,
    val phones: Array<String>,
    val site: String,
    val isActive: Boolean,
    val isVisible: Boolean,
    val order: Int,
    val comment: String?
)
