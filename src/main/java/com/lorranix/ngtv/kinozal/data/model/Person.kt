/*
 * A person listed in VideoDetail.persons, with an optional poster image.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Person {
    @Expose
    @SerializedName("id")
    var id: Int? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("poster")
    var poster: Poster? = null
}
