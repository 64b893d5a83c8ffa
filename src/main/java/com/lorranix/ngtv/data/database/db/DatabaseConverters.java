/*
 * Turns playlist categories, video items and integer lists into Gson JSON text and back, and maps
 * AspectRatio to and from its enum ordinal, so each value fits in a single database column.
 */
package com.lorranix.ngtv.data.database.db;

import com.devbrackets.android.exomedia.core.video.AspectRatio;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorranix.ngtv.data.models.categories.PlaylistCategory;
import com.lorranix.ngtv.kinozal.data.model.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DatabaseConverters {
    /**
     * Only this pair checks for null: a null category gives a null string and a null string gives
     * a null category. Each call builds a fresh Gson.
     */
    public static String playlistCategoryToString(PlaylistCategory playlistCategory) {
        Gson gson = new Gson();
        return playlistCategory != null ? gson.toJson(playlistCategory) : null;
    }
    public static PlaylistCategory stringToPlaylistCategory(String playlistCategoryString) {
        Type type = new TypeToken<PlaylistCategory>(){}.getType();
        return playlistCategoryString != null ?  new Gson().fromJson(playlistCategoryString, type) : null;
    }

    public static VideoItem stringToKinozalSeriesInfo(String kinozalSeriesInfo) {
        Type type = new TypeToken<VideoItem>(){}.getType();
        return new Gson().fromJson(kinozalSeriesInfo, type);
    }
    public static String kinozalSeriesInfoToString(VideoItem kinozalSeriesInfo) {
        return new Gson().toJson(kinozalSeriesInfo, new TypeToken<VideoItem>(){}.getType());
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Integer> element type, which a plain
     * class literal would lose to erasure.
     */
    public static ArrayList<Integer> stringToIntegerList(String s) {
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        return new Gson().fromJson(s, type);
    }
    public static String integerListToString(ArrayList<Integer> arrayList) {
        return new Gson().toJson(arrayList, new TypeToken<ArrayList<Integer>>(){}.getType());
    }

    /**
     * Stored numbers are enum ordinals, so reordering or inserting AspectRatio constants changes
     * what saved values mean; aspectRatioToInt throws NullPointerException on null.
     */
    public static AspectRatio aspectRatioFromInt(int o) {
        return AspectRatio.fromOrdinal(o);
    }
    public static int aspectRatioToInt(AspectRatio aspectRatio) {
        return aspectRatio.ordinal();
    }
}
