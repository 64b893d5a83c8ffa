package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "message" block of an auth answer: the operator company, and whether the account is an
 * IPTV one (IPTV answers are accepted without a playlist address).
 */
public class CompanyResponse extends Company {

    @Expose
    @SerializedName("iptv")
    private Boolean ipTv;

    public Boolean isIpTv() {
        return ipTv != null && ipTv;
    }

    public void setIpTv(Boolean ipTv) {
        this.ipTv = ipTv;
    }
}
