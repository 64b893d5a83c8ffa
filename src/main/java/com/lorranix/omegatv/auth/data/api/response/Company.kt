/*
 * Gson holder for a company contact block. The flags read false and order reads 0 when their keys
 * are absent, while the other fields stay null.
 */
package com.lorranix.omegatv.auth.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Partner company contact block of an auth answer ("message").
 */
open class Company {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("phones")
    var phones: Array<String>? = null

    @SerializedName("site")
    var site: String? = null

    @SerializedName("active")
    var isActive: Boolean = false

    @SerializedName("visible")
    var isVisible: Boolean = false

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("comment")
    var comment: String? = null
}
