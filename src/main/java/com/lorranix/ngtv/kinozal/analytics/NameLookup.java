/*
 * Maps numeric ids to display titles from the two lists that update swaps in. Each lookup scans
 * its list in order and returns the first match's title, or the id as decimal text when nothing
 * matches, as before any update.
 */
package com.lorranix.ngtv.kinozal.analytics;

import com.lorranix.ngtv.kinozal.data.model.Category;
import com.lorranix.ngtv.kinozal.data.model.Genre;

import java.util.ArrayList;
import java.util.List;

public class NameLookup {
    List<Category> genres = new ArrayList<>();
    List<Genre> categories = new ArrayList<>();

    public void update(List<Category> genres, List<Genre> categories) {
        this.genres = genres;
        this.categories = categories;
    }

    /**
     * Matches getId against the Genre list held in categories, so an id of 7 with no match returns
     * "7".
     */
    public String categoryName(int id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) {
                return categories.get(i).getTitle();
            }
        }
        return String.valueOf(id);
    }


    /**
     * Matches getCategoryId, not getId, against the Category list held in genres.
     */
    public String genreName(int id) {
        for (int i = 0; i < genres.size(); i++) {
            if (genres.get(i).getCategoryId() == id) {
                return genres.get(i).getTitle();
            }
        }
        return String.valueOf(id);
    }
}
