/*
 * Defines the app's Room database over six entity tables and the chain of schema steps that
 * carries an installed database from version 1 up to 10. Room generates the concrete class and its
 * DAO getters. The companion holds one Migration object per version step, and each one runs raw
 * SQL on the SupportSQLiteDatabase it is given. When an older file is opened, the steps from its
 * version onward run in ascending order, so each step assumes the table shapes that earlier steps
 * left behind.
 */
package com.lorranix.ngtv.data.database.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorranix.ngtv.data.database.dao.ChannelDao
import com.lorranix.ngtv.data.database.dao.KinozalDao
import com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
import com.lorranix.ngtv.data.database.dao.RecommendChannelDao
import com.lorranix.ngtv.data.database.dao.SeriesDao
import com.lorranix.ngtv.data.database.dao.WatchedMeDao
import com.lorranix.ngtv.data.models.MetadataChannel
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.channel.RecommendChannel
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram

/**
 * The Room database for this app
 */
@Database(
    entities = [ChannelItem::class, MetadataChannel::class, RecommendChannel::class,
        MediatekaProgram::class, KinozalPosition::class, SeriesPosition::class],
    version = 10,
    exportSchema = false
)
/**
 * Room uses these converters for entity fields it cannot store directly as a column type. The
 * version above must match the last step: Room upgrades an older file by chaining the registered
 * steps, so a file at version 6 needs 6 to 7, 7 to 8, 8 to 9 and 9 to 10 in turn.
 */
@TypeConverters(DatabaseConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the body of each abstract DAO getter.
     */
    abstract fun metadataChannelDao(): ChannelMetadataDao
    abstract fun channelDao(): ChannelDao
    abstract fun mediatekaWatchedMeDao(): WatchedMeDao
    abstract fun recommendChannelDao(): RecommendChannelDao
    abstract fun kinozalDao(): KinozalDao
    abstract fun seriesDao(): SeriesDao
    companion object {


        /**
         * Adds a flag column to metadata_channel and rebuilds channel with a surrogate uid key.
         * SQLite cannot change a table's key through ALTER TABLE, so the table is copied, dropped
         * and renamed.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only allows adding a NOT NULL column when it has a default, so existing
                // rows get 0.
                database.execSQL(
                    "ALTER TABLE metadata_channel ADD COLUMN unblocked_adult INTEGER NOT NULL DEFAULT 0")

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `channel_new` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `category` TEXT, `keycode` TEXT, " +
                            "`name` TEXT, `url` TEXT, `logo` TEXT, `type` TEXT, `aspectRatio` INTEGER NOT NULL, `number` INTEGER NOT NULL)"
                )
                // uid is left out of the column list, so each copied row gets a fresh
                // autoincrement uid instead of keeping any old key.
                database.execSQL(
                    "INSERT INTO `channel_new` (`id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number`) " +
                            "SELECT `id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number` FROM channel"
                )
                // The drop must come after the copy and before the rename, because the new table
                // takes over the name channel.
                database.execSQL("DROP TABLE channel")
                database.execSQL("ALTER TABLE channel_new RENAME TO channel")
                // The index is recreated because dropping channel also dropped its indexes.
                // Because it is UNIQUE, two copied rows with the same non-null id make this
                // statement fail.
                database.execSQL(
                    "CREATE UNIQUE INDEX `index_channel_id` ON `channel` (`id`)"
                )
            }
        }


        /**
         * This step repeats the copy, drop and rename rebuild from 2 to 3, but name and type
         * become NOT NULL. An old row with a null name or type makes the INSERT fail on the
         * constraint, which stops the upgrade.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `channel_new` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `category` TEXT, `keycode` TEXT, " +
                            "`name` TEXT NOT NULL, `url` TEXT, `logo` TEXT, `type` TEXT NOT NULL, `aspectRatio` INTEGER NOT NULL, `number` INTEGER NOT NULL)"
                )
                database.execSQL(
                    "INSERT INTO `channel_new` (`id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number`) " +
                            "SELECT `id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number` FROM channel"
                )
                database.execSQL("DROP TABLE channel")
                database.execSQL("ALTER TABLE channel_new RENAME TO channel")
                database.execSQL(
                    "CREATE UNIQUE INDEX `index_channel_id` ON `channel` (`id`)"
                )
            }
        }

        /**
         * Runs the same channel rebuild as 3 to 4 a second time, which assigns uid values again,
         * and then adds recommend_channels.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `channel_new` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `category` TEXT, `keycode` TEXT, " +
                            "`name` TEXT NOT NULL, `url` TEXT, `logo` TEXT, `type` TEXT NOT NULL, `aspectRatio` INTEGER NOT NULL, `number` INTEGER NOT NULL)"
                )
                database.execSQL(
                    "INSERT INTO `channel_new` (`id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number`) " +
                            "SELECT `id`, `category`, `keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number` FROM channel"
                )
                database.execSQL("DROP TABLE channel")
                database.execSQL("ALTER TABLE channel_new RENAME TO channel")
                database.execSQL(
                    "CREATE UNIQUE INDEX `index_channel_id` ON `channel` (`id`)"
                )
                // channel_id is the only key. Every other column, including homescreen_channel_id
                // and programm_id, accepts null.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `recommend_channels` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT, `homescreen_channel_id` INTEGER , " +
                            "`title` TEXT, `description` TEXT, `programm_id` INTEGER , `programm_uri` TEXT, `poster_art_uri` TEXT)"
                )
            }
        }
        /**
         * Adds watched_me_table keyed by id, so a second row with the same id conflicts with the
         * first instead of being stored alongside it.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `watched_me_table` (`id` INTEGER NOT NULL, `title` TEXT, " +
                            "`titlePart` TEXT, `poster` TEXT, `startAt` INTEGER NOT NULL, `stopAt` INTEGER NOT NULL, `progId` INTEGER, " +
                            "`channel` TEXT, `tsOffset` INTEGER NOT NULL, `detail` TEXT, `timeFlagAddToWatchedMe` INTEGER NOT NULL, " +
                            "`quality` INTEGER NOT NULL, " +
                            "`ratingImdb` REAL NOT NULL, PRIMARY KEY(`id`))"
                )
            }
        }
        /**
         * Creates kinozal_positions. Most column names are in single quotes, which SQLite reads as
         * identifiers inside column definitions. durationVideoSec is the only column besides the
         * key rules that accepts null.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `kinozal_positions` (`id` INTEGER PRIMARY KEY NOT NULL, " +
                            "'videoItem' TEXT NOT NULL, " +
                            "'blocked' INTEGER NOT NULL, " +
                            "'aspectRatio' INTEGER NOT NULL, " +
                            "'durationVideoSec' INTEGER, " +
                            "'favorites' INTEGER NOT NULL, " +
                            "'seen' INTEGER NOT NULL, " +
                            "'seenDate' INTEGER NOT NULL," +
                            "'seenDot' INTEGER NOT NULL, " +
                            "'season' INTEGER NOT NULL, " +
                            "'seasons' TEXT NOT NULL, " +
                            "'seria' INTEGER NOT NULL, " +
                            "'series' TEXT NOT NULL, " +
                            "'languageSelect' TEXT NOT NULL, " +
                            "'lastPosition' INTEGER NOT NULL)"
                )
            }
        }

        /**
         * Creates series_positions keyed by idSeries, so it holds one row per series id.
         * languageSelect and durationVideoSec are the only columns that accept null.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `series_positions` (`idSeries` INTEGER PRIMARY KEY NOT NULL, " +
                            "`idVideo` INTEGER NOT NULL, " +
                            "'languageSelect' TEXT, " +
                            "`season` INTEGER NOT NULL, " +
                            "`series` INTEGER NOT NULL, " +
                            "`durationVideoSec` INTEGER, " +
                            "`seenDot` INTEGER NOT NULL, " +
                            "`seenDate` INTEGER NOT NULL)"
                )
            }
        }

        /**
         * Adds the same two preference columns to both metadata_channel and channel.
         * preferVideoHeightMax needs its DEFAULT 0 in order to be NOT NULL, while preferAudioLang
         * is nullable and reads as null on existing rows.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE metadata_channel ADD COLUMN preferVideoHeightMax INTEGER NOT NULL DEFAULT 0")
                database.execSQL(
                    "ALTER TABLE metadata_channel ADD COLUMN preferAudioLang TEXT ")

                database.execSQL(
                    "ALTER TABLE channel ADD COLUMN preferVideoHeightMax INTEGER NOT NULL DEFAULT 0")
                database.execSQL(
                    "ALTER TABLE channel ADD COLUMN preferAudioLang TEXT")
            }
        }

        /**
         * Adds categoryId to watched_me_table; rows stored before this step read 0.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE watched_me_table ADD COLUMN categoryId INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Version 2 added the per-channel metadata table in its first form: the columns that 2 to
         * 3 (unblocked_adult) and 8 to 9 (preferAudioLang, preferVideoHeightMax) do not add.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // uid is the row key, and channel_id and channel_url are both nullable.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `metadata_channel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER, " +
                            "`channel_url` TEXT, `favorite` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL)"
                )
                // Both lookups are unique, but SQLite lets several rows share a null value in a
                // unique index, so rows with no channel_id or no channel_url do not clash.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_channel_channel_id` ON `metadata_channel` (`channel_id`)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_channel_channel_url` ON `metadata_channel` (`channel_url`)")
            }
        }

        // The names the database builder registers, one per schema step.
        val migration1To2: Migration get() = MIGRATION_1_2
        /**
         * Each getter returns the object declared above rather than a new one, so both names refer
         * to a single Migration per step.
         */
        val migration2To3: Migration get() = MIGRATION_2_3
        val migration3To4: Migration get() = MIGRATION_3_4
        val migration4To5: Migration get() = MIGRATION_4_5
        val migration5To6: Migration get() = MIGRATION_5_6
        val migration6To7: Migration get() = MIGRATION_6_7
        val migration7To8: Migration get() = MIGRATION_7_8
        val migration8To9: Migration get() = MIGRATION_8_9
        val migration9To10: Migration get() = MIGRATION_9_10

    }
}
