/*
 * Gson-mapped promo period. Its type is a plain string that callers compare with the three values
 * from the static accessors. Start and end are longs that stay 0 when the answer omits them.
 */
package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Promo (trial) period of an account: its type and its start and end as unix seconds.
 */
public class Promo {
    /**
     * These values are private, so other code reaches them only through smallPromo, bigPromo and
     * pausedPromo.
     */
    private static final String SMALL = "small";
    private static final String BIG = "big";
    private static final String PAUSED = "paused";

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("start")
    private long start;

    @Expose
    @SerializedName("end")
    private long end;

    public static String smallPromo() {
        return SMALL;
    }

    public static String bigPromo() {
        return BIG;
    }

    public static String pausedPromo() {
        return PAUSED;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
