/*
 * Gson model of a programme's details: two description strings plus lists of ProgramPoster images
 * and ProgramTag tags, filled from the keys desc, desc_part, images and tags.
 */
package com.lorranix.ngtv.data.models.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramInfo {
    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("desc_part")
    @Expose
    private String descPart;

    /**
     * Gson leaves a field untouched when its key is absent, so this and tags are null rather than
     * empty lists then.
     */
    @SerializedName("images")
    @Expose
    private List<ProgramPoster> images;

    @SerializedName("tags")
    @Expose
    private List<ProgramTag> tags;

    public String getDesc() {
        return desc;
    }

    public String getDescPart() {
        return descPart;
    }

    public List<ProgramPoster> getImages() {
        return images;
    }

    public List<ProgramTag> getTags() {
        return tags;
    }
}
