/*
 * Holds two values of a nested API object, base_url and approved, filled by Gson and read-only
 * afterwards; either stays null when absent.
 */
package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApprovalInfo {

    @Expose
    @SerializedName("base_url")
    private String baseUrl;

    @Expose
    @SerializedName("approved")
    private Integer approved;

    public Integer getApproved() {
        return approved;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
