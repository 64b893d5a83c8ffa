package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "trashed" (promo/trial) block inside "success"; it may carry its own company message.
 */
public class PromoPeriodDto extends Promo {

    @Expose
    @SerializedName("message")
    private CompanyResponse message;

    public CompanyResponse getMessage() {
        return message;
    }
}
