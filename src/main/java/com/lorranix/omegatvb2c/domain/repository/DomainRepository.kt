package com.lorranix.omegatvb2c.domain.repository

import com.lorranix.common.ui.AppStorage

/** The operator's server domain list that the device sign-in sends (JSON {"domains":[...]}). */
class DomainRepository(private val appStorage: AppStorage) {
    fun getListDomainsJson(): String? = appStorage.getString(AppStorage.listDomainsKey)
}
