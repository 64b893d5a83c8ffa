/*
 * Answer of the approve request; isApproved is false when the flag is absent.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Approve {
    @Expose
    @SerializedName("approved")
    var isApproved: Boolean = false
}
