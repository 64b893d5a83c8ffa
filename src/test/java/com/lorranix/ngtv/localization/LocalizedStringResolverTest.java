/*
 * Checks that resolve picks a name by language code from a map, and returns the given default when
 * nothing fits.
 */
package com.lorranix.ngtv.localization;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;

public class LocalizedStringResolverTest {

    private final LocalizedStringResolver resolver = new LocalizedStringResolver();

    @Test
    public void picksTheNameForTheLanguageAndFallsBackToTheDefault() {
        HashMap<String, String> names = new HashMap<>();
        names.put("ua", "Канал");
        names.put("ru", "Канал ру");
        names.put("en", "Channel");

        // 'uk' finds the 'ua' entry, 'be' falls to the 'ru' entry, and 'de' falls to the English
        // one.
        assertEquals("Канал", resolver.resolve("default", names, "uk"));
        assertEquals("Канал ру", resolver.resolve("default", names, "be"));
        assertEquals("Channel", resolver.resolve("default", names, "de"));

        names.remove("en");
        // Without an English entry, an English request gets the default string itself.
        assertEquals("default", resolver.resolve("default", names, "en"));
    }
}
