package com.lorranix.omegatv.auth.ui.b2c.welcome;

import com.google.gson.annotations.SerializedName;

/**
 * Support contacts shown on the sign-in screens (stored as JSON by GsonUtils).
 */
public class SupportInfo {
    @SerializedName("phone")
    private String phone;

    @SerializedName("mail")
    private String mail;

    public SupportInfo(String phone, String mail) {
        this.phone = phone;
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    /** The same address as getMail(). */
    public String getEmail() {
        return mail;
    }
}
