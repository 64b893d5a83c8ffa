package com.lorranix.ngtv.api.timeshift.response

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed timeshift request, e.g. a 404 for a programme outside the archive.
 */
class TimeshiftErrorResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
