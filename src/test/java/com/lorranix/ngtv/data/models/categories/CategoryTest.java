/*
 * Checks that playlist categories compare by id, not by name, and that a category holding a map of
 * names answers in the default locale's language. The default locale is switched for the test and
 * restored in finally, because Locale.setDefault is JVM-wide and would leak into later tests.
 */
package com.lorranix.ngtv.data.models.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Locale;
import org.junit.Test;

public class CategoryTest {

    @Test
    public void categoriesAreEqualByIdAndNamedInTheCurrentLanguage() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("uk"));
            PlaylistCategory news = new PlaylistCategory("News");
            news.setId(7);
            PlaylistCategory sameId = new PlaylistCategory("Новини");
            sameId.setId(7);
            assertEquals(news, sameId);
            // An AllCategory with the same name and no id set is not equal, so a shared name is
            // not enough for equality.
            assertNotEquals(news, new AllCategory("News"));

            HashMap<String, String> names = new HashMap<>();
            names.put("ua", "Новини");
            names.put("en", "News");
            news.setNames(names);
            // The default locale's language is "uk", yet the test expects getName to pick the
            // entry stored under "ua".
            assertEquals("Новини", news.getName());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
