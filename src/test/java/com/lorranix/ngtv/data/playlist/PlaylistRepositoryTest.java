/*
 * Takes the app's PlaylistRepository out of the dependency graph by reflection and checks which
 * SharedPreferences keys its last-channel and last-category values land in. Saving a URL for the
 * channel, or a name for the category, resets only the matching id to -1. Clearing the playlist
 * data drops the stored URL, the name and the channel id.
 */
package com.lorranix.ngtv.data.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.contracts.ChannelsContract;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The last channel and the last category go under their own preference keys (they were crossed). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRepositoryTest {

    @Test
    public void lastChannelAndLastCategoryKeepTheirOwnKeys() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Object graph = app.getAppComponent();
        // The getter is found with getDeclaredMethod and made accessible, so it can be reached
        // even when it is not public.
        Method getter = graph.getClass().getDeclaredMethod("getPlaylistRepository");
        getter.setAccessible(true);
        ChannelsContract.PlaylistRepository repo = (ChannelsContract.PlaylistRepository) getter.invoke(graph);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        repo.saveLastChannel(42);
        repo.saveLastCategory(7);
        // -1 as the read default tells a missing key apart from a stored id, since the ids saved
        // here are positive.
        assertEquals(42, prefs.getInt("last_watched_channel_id", -1));
        assertEquals(7, prefs.getInt("last_category_channel_id", -1));
        assertEquals(42, repo.getLastChannelId());
        assertEquals(7, repo.getLastCategoryId());

        // a channel URL replaces the channel id only; a category name the category id only
        repo.saveLastChannel("http://127.0.0.1:8080/live/1.m3u8");
        assertEquals("http://127.0.0.1:8080/live/1.m3u8", repo.getLastChannelURL());
        // Saving the URL sets the channel id back to -1, the same value an absent key reads as.
        assertEquals(-1, repo.getLastChannelId());
        assertEquals(7, repo.getLastCategoryId());
        repo.saveLastCategory("Sport");
        assertEquals("Sport", repo.getLastCategoryName());
        assertEquals(-1, repo.getLastCategoryId());
        assertEquals("http://127.0.0.1:8080/live/1.m3u8", repo.getLastChannelURL());

        repo.clearDataOfPlaylist();
        assertNull(repo.getLastChannelURL());
        assertNull(repo.getLastCategoryName());
        assertEquals(-1, repo.getLastChannelId());
    }
}
