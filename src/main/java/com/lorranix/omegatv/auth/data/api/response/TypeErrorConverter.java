package com.lorranix.omegatv.auth.data.api.response;

/**
 * Stores a TypeError by its name; null stays null.
 */
public class TypeErrorConverter {
    public String fromTypeError(TypeError typeError) {
        return typeError == null ? null : typeError.name();
    }

    public TypeError toTypeError(String value) {
        return value == null ? null : TypeError.valueOf(value);
    }
}
