/*
 * Builds an app_db file by hand with the version-9 schema and one watched_me_table row, then opens
 * it through AppModule's database builder so that Room takes it to version 10. The test checks the
 * version, that the row keeps its title, and that the new categoryId column reads 0 for it. The
 * Application config runs the test on a plain Application, so App's own startup and graph take no
 * part.
 */
package com.lorranix.ngtv.data.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.lorranix.ngtv.di.application.AppModule;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A version-9 app_db opened through the app's own database builder takes the 9 to 10 step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseMigrationTest {

    /** The schema version 9 left: that of version 10 without watched_me_table.categoryId. */
    private static final String[] VERSION_9 = {
        "CREATE TABLE `channel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `category` TEXT, `keycode` TEXT, `name` TEXT NOT NULL, `url` TEXT, `logo` TEXT, `type` TEXT NOT NULL, `aspectRatio` INTEGER NOT NULL, `number` INTEGER NOT NULL, `preferVideoHeightMax` INTEGER NOT NULL DEFAULT 0, `preferAudioLang` TEXT)",
        "CREATE UNIQUE INDEX `index_channel_id` ON `channel` (`id`)",
        "CREATE TABLE `metadata_channel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER, `channel_url` TEXT, `favorite` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL, `unblocked_adult` INTEGER NOT NULL DEFAULT 0, `preferVideoHeightMax` INTEGER NOT NULL DEFAULT 0, `preferAudioLang` TEXT)",
        "CREATE UNIQUE INDEX `index_metadata_channel_channel_id` ON `metadata_channel` (`channel_id`)",
        "CREATE UNIQUE INDEX `index_metadata_channel_channel_url` ON `metadata_channel` (`channel_url`)",
        "CREATE TABLE `recommend_channels` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT, `homescreen_channel_id` INTEGER, `title` TEXT, `description` TEXT, `programm_id` INTEGER, `programm_uri` TEXT, `poster_art_uri` TEXT)",
        "CREATE TABLE `watched_me_table` (`id` INTEGER NOT NULL, `title` TEXT, `titlePart` TEXT, `poster` TEXT, `startAt` INTEGER NOT NULL, `stopAt` INTEGER NOT NULL, `progId` INTEGER, `channel` TEXT, `tsOffset` INTEGER NOT NULL, `detail` TEXT, `timeFlagAddToWatchedMe` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `ratingImdb` REAL NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `kinozal_positions` (`id` INTEGER PRIMARY KEY NOT NULL, 'videoItem' TEXT NOT NULL, 'blocked' INTEGER NOT NULL, 'aspectRatio' INTEGER NOT NULL, 'durationVideoSec' INTEGER, 'favorites' INTEGER NOT NULL, 'seen' INTEGER NOT NULL, 'seenDate' INTEGER NOT NULL, 'seenDot' INTEGER NOT NULL, 'season' INTEGER NOT NULL, 'seasons' TEXT NOT NULL, 'seria' INTEGER NOT NULL, 'series' TEXT NOT NULL, 'languageSelect' TEXT NOT NULL, 'lastPosition' INTEGER NOT NULL)",
        "CREATE TABLE `series_positions` (`idSeries` INTEGER PRIMARY KEY NOT NULL, `idVideo` INTEGER NOT NULL, 'languageSelect' TEXT, `season` INTEGER NOT NULL, `series` INTEGER NOT NULL, `durationVideoSec` INTEGER, `seenDot` INTEGER NOT NULL, `seenDate` INTEGER NOT NULL)",
        "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-9')",
        "INSERT INTO watched_me_table (id, title, startAt, stopAt, tsOffset, timeFlagAddToWatchedMe, quality, ratingImdb) VALUES (5, 'News', 100, 200, 0, 150, 1, 7.5)",
    };

    @Test
    public void version9GetsCategoryIdAndKeepsItsRows() {
        Application context = RuntimeEnvironment.getApplication();
        // The hand-made file goes where this context keeps its databases, under the name app_db,
        // so a builder that opens app_db finds it.
        File file = context.getDatabasePath("app_db");
        // A fresh Robolectric sandbox may not have the databases directory yet, and opening a file
        // in a missing directory fails.
        file.getParentFile().mkdirs();
        // try-with-resources closes this raw connection before Room opens the same file, so the
        // two never hold it at once.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // The statements run in array order: tables and indexes first, then the master row,
            // then the one watched_me_table row with id 5.
            for (String sql : VERSION_9) old.execSQL(sql);
            // Writes SQLite's user_version. Room compares it with its own version, and 9 is what
            // sends the open through the 9 to 10 step.
            old.setVersion(9);
        }

        // AppModule is built directly, without a graph, so the database comes from the same
        // builder and migrations the app uses.
        AppDatabase database = new AppModule().provideAppDatabase(context);
        try {
            // opening runs the migration and Room's check of the result against the entities
            SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
            // A version of 10 shows that the migration ran to its end.
            assertEquals(10, db.getVersion());
            try (Cursor c = db.query("SELECT title, categoryId FROM watched_me_table WHERE id = 5")) {
                assertTrue(c.moveToFirst());
                assertEquals("News", c.getString(0));
                // The row from before the step now has a categoryId, and it reads 0.
                assertEquals(0, c.getInt(1));
            }
        } finally {
            // The finally block closes the Room database even when an assertion fails, so the file
            // is not left open.
            database.close();
        }
    }
}
