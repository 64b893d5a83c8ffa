/*
 * Picks a localized string for a language code from a map keyed by language. It falls back to the
 * given default when the chosen key is missing or mapped to null.
 */
package com.lorranix.ngtv.localization;

import java.util.HashMap;

public class LocalizedStringResolver {
    /**
     * current must not be null, because a switch on a null String throws NullPointerException. Any
     * code other than uk, ru or be uses the en entry. Example: with current "de", the map {en:
     * "Hi"} returns "Hi", and an empty map returns defaultValue.
     */
    public String resolve(String defaultValue, HashMap<String, String> s, String current) {
        switch (current) {
            case "uk":
                // Ukrainian texts are keyed as "ua" in the map
                defaultValue = s.get("ua") != null ? s.get("ua") : defaultValue;
                break;
            case "ru":
            // be shares the ru entry with no fallback to en, so "be" with only an en entry returns
            // defaultValue.
            case "be":
                defaultValue = s.get("ru") != null ? s.get("ru") : defaultValue;
                break;
            default:
                defaultValue = s.get("en") != null ? s.get("en") : defaultValue;
                break;
        }
        return defaultValue;
    }
}
