/*
 * Gson model of one programme image with an int id and main, thumb and 16:9 thumbnail strings;
 * getBestThumb chooses which thumbnail string a caller gets.
 */
package com.lorranix.ngtv.data.models.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramPoster {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("main")
    @Expose
    private String main;

    @SerializedName("thumb")
    @Expose
    private String thumb;

    @SerializedName("thumb16_9")
    @Expose
    private String wideThumb;

    public String getThumb() {
        return thumb;
    }

    public String getMain() {
        return main;
    }

    /**
     * Prefers the wide thumbnail, falling back to thumb when wideThumb is null or empty, and thumb
     * may itself be null. For example wideThumb "" with thumb "t" yields "t".
     */
    public String getBestThumb() {
        return wideThumb != null && !wideThumb.isEmpty() ? wideThumb : thumb;
    }

    @Override
    public String toString() {
        return "ProgramPoster{" +
                "id=" + id +
                ", main=" + main +
                ", thumb=" + thumb +
                ", thumb16_9=" + wideThumb +
                '}';
    }
}
