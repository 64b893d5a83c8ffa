package com.lorranix.ngtv.api.timeshift.response

import com.google.gson.annotations.SerializedName

/**
 * The catch-up stream token for a channel and time; appended to the session's playlist token.
 */
class TimeshiftResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("playlist_token")
    val playlistToken: String = ""
)
