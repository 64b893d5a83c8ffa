/*
 * Converts the API Company response into the session CompanyInfo and into ContactPartnerCompany,
 * the latter either directly or via CompanyInfo. A null Company yields a null CompanyInfo; name,
 * phones and site are asserted non-null, so a Company missing any of them throws.
 */
package com.lorranix.omegatv.auth.domain.model

import com.lorranix.core.session.CompanyInfo
import com.lorranix.omegatv.auth.data.api.response.Company

fun Company?.toCompanyInfo() =
    this?.let {
        CompanyInfo(it.name!!, it.phones!!, it.site!!, it.isActive, it.isVisible, it.order, it.comment)
    }

fun CompanyInfo.toContactPartnerCompany() =
    ContactPartnerCompany(name, phones, site, isActive, isVisible, order, comment)

// Without a company the default contact partner is used
fun Company?.toContactPartnerCompany() =
    this?.let {
        ContactPartnerCompany(it.name!!, it.phones!!, it.site!!, it.isActive, it.isVisible, it.order, it.comment)
    } ?: ContactPartnerCompany(
        "ExampleCompany",
        arrayOf(""),
        "www.company.example",
        true,
        true,
        0,
        null
    )
