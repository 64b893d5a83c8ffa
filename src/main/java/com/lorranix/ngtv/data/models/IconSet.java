/*
 * Gson model holding a single string read from the JSON key "sd", exposed read-only through getSd
 * with no setter.
 */
package com.lorranix.ngtv.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IconSet {

    @SerializedName("sd")
    @Expose
    private String sd;

    public String getSd() {
        return sd;
    }

    @Override
    public String toString() {
        return "IconSet{" +
                ", sd='" + sd + '\'' +
                '}';
    }
}
