package com.lorranix.core.session

/**
 * The token the content servers expect with each stream request. Empty until a provider builds it.
 */
class ContentAccessToken(val token: String) {

    constructor() : this("")

    override fun toString(): String = token
}
