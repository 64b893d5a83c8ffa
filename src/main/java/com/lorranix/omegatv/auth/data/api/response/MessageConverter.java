/*
 * Converts a CompanyResponse to and from JSON using a default Gson; the TypeToken hands Gson the
 * CompanyResponse type to build on reading.
 */
package com.lorranix.omegatv.auth.data.api.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MessageConverter {
    public String toJson(CompanyResponse message) {
        return new Gson().toJson(message);
    }

    public CompanyResponse fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<CompanyResponse>() {
        }.getType());
    }
}
