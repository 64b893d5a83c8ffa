package com.lorranix.core.session

/**
 * The operator company a session belongs to, shown when the service is unavailable.
 */
class CompanyInfo(
    val name: String,
    val phones: Array<String>,
    val site: String,
    val isActive: Boolean,
    val isVisible: Boolean,
    val order: Int,
    val comment: String?
) {
    /** All contact phones in one line. */
    val phone: String get() = phones.joinToString(", ")

    val url: String get() = site
}
