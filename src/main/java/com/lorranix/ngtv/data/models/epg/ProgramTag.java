/*
 * Gson model of a single programme tag, holding only its name from the key "name".
 */
package com.lorranix.ngtv.data.models.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramTag {
    @SerializedName("name")
    @Expose
    private String name;
    public String getName() {
        return name;
    }
}
