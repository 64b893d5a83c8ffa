package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.Gson;

/**
 * Stores a Promo as JSON; null stays null.
 */
public class PromoConverter {
    private final Gson gson = new Gson();

    public String fromPromo(Promo promo) {
        return promo == null ? null : gson.toJson(promo);
    }

    public Promo toPromo(String value) {
        return value == null ? null : gson.fromJson(value, Promo.class);
    }
}
