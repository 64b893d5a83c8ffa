package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level "trashed" block of an auth answer (an account moved out of service).
 */
public class TrashInfo {

    @Expose
    @SerializedName("date")
    private Long date;

    @Expose
    @SerializedName("reason")
    private String reason;

    public Long getDate() {
        return date;
    }

    public String getReason() {
        return reason;
    }
}
