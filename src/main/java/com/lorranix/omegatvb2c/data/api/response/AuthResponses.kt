package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/** Answer of auth/in_hash: the temporary id to confirm with a code. */
class AuthInResponse(@SerializedName("tempid") val tempId: String)

/** Answer of auth/checkin: the code sent by SMS and the temporary id it confirms. */
class AuthCheckinResponse(
    @SerializedName("code") val code: String,
    @SerializedName("tempid") val tempId: String
)

/** Answer of auth/code: the customer token. */
class AuthCodeResponse(@SerializedName("token") val token: String)

/** Answer of auth/customer_token. */
class CustomerTokenResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?
)

/** Answer of profile_page. */
class ProfileInfo(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?
)
