/*
 * Builds and manages the app's SQLite database of six tables on the AndroidX Room runtime.
 * createOpenHelper gives the framework a delegate for schema version 10. When the database opens,
 * that delegate creates the tables, drops them for a destructive migration, or checks the on-disk
 * layout against the expected columns and indexes. The same six table names appear in
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker,
 * so a table added to the schema has to be added in each of these places. Each DAO accessor builds
 * one implementation bound to this database on first use and caches it in a volatile field.
 */
package com.lorranix.ngtv.data.database.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorranix.ngtv.data.database.dao.ChannelDao;
import com.lorranix.ngtv.data.database.dao.ChannelDaoImpl;
import com.lorranix.ngtv.data.database.dao.ChannelMetadataDao;
import com.lorranix.ngtv.data.database.dao.ChannelMetadataDaoImpl;
import com.lorranix.ngtv.data.database.dao.KinozalDao;
import com.lorranix.ngtv.data.database.dao.RecommendChannelDao;
import com.lorranix.ngtv.data.database.dao.PositionDao;
import com.lorranix.ngtv.data.database.dao.RecommendChannelsDaoImpl;
import com.lorranix.ngtv.data.database.dao.SeriesDao;
import com.lorranix.ngtv.data.database.dao.SeriesPositionsDaoImpl;
import com.lorranix.ngtv.data.database.dao.WatchedMeDao;
import com.lorranix.ngtv.data.database.dao.WatchedMeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete AppDatabase whose abstract DAO getters and setup hooks are all filled in below; callers
 * reach the tables only through the returned DAO objects.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, each assigned at most once under the lock on this database; volatile so
   * a thread taking the unlocked fast path never sees a partly constructed object.
   */
  private volatile ChannelDao channelDao;

  private volatile RecommendChannelDao recommendDao;

  private volatile KinozalDao kinozalDao;

  private volatile SeriesDao seriesDao;

  private volatile ChannelMetadataDao channelMetadataDao;

  private volatile WatchedMeDao watchedMeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The version 10 passed here is compared by RoomOpenHelper with the version stored in the file
    // to choose between creating, migrating or only validating. The two strings after the delegate
    // are the identity hash and the legacy hash that RoomOpenHelper checks against
    // room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is the autoincrement key, while id only has a unique index, so two rows with the
        // same non-null id are rejected but many rows may leave id null, since SQLite treats NULLs
        // as distinct in a unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `category` TEXT, `keycode` TEXT, `name` TEXT NOT NULL, `url` TEXT, `logo` TEXT, `type` TEXT NOT NULL, `aspectRatio` INTEGER NOT NULL, `number` INTEGER NOT NULL, `preferAudioLang` TEXT, `preferVideoHeightMax` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_id` ON `channel` (`id`)");
        // A metadata row can be found either by channel_id or by channel_url; each has its own
        // unique index, created on the next two lines.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metadata_channel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER, `channel_url` TEXT, `favorite` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL, `preferAudioLang` TEXT, `preferVideoHeightMax` INTEGER NOT NULL, `unblocked_adult` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_channel_channel_id` ON `metadata_channel` (`channel_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_channel_channel_url` ON `metadata_channel` (`channel_url`)");
        // channel_id is the primary key yet is declared without NOT NULL, which is exactly what
        // onValidateSchema expects for this table (notNull false, key position 1).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_channels` (`channel_id` INTEGER, `homescreen_channel_id` INTEGER, `title` TEXT, `description` TEXT, `programm_id` INTEGER, `programm_uri` TEXT, `poster_art_uri` TEXT, PRIMARY KEY(`channel_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `watched_me_table` (`id` INTEGER NOT NULL, `title` TEXT, `titlePart` TEXT, `poster` TEXT, `startAt` INTEGER NOT NULL, `stopAt` INTEGER NOT NULL, `progId` INTEGER, `channel` TEXT, `tsOffset` INTEGER NOT NULL, `detail` TEXT, `timeFlagAddToWatchedMe` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `ratingImdb` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kinozal_positions` (`id` INTEGER NOT NULL, `videoItem` TEXT NOT NULL, `season` INTEGER NOT NULL, `seasons` TEXT NOT NULL, `seria` INTEGER NOT NULL, `series` TEXT NOT NULL, `favorites` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `seenDate` INTEGER NOT NULL, `seenDot` INTEGER NOT NULL, `languageSelect` TEXT NOT NULL, `lastPosition` INTEGER NOT NULL, `aspectRatio` INTEGER NOT NULL, `durationVideoSec` INTEGER, `blocked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `series_positions` (`idSeries` INTEGER NOT NULL, `idVideo` INTEGER NOT NULL, `season` INTEGER NOT NULL, `series` INTEGER NOT NULL, `seenDate` INTEGER NOT NULL, `languageSelect` TEXT, `seenDot` INTEGER NOT NULL, `durationVideoSec` INTEGER, PRIMARY KEY(`idSeries`))");
        // room_master_table keeps the schema identity hash in the single row with id 42; INSERT OR
        // REPLACE overwrites any earlier row, and the stored string must stay equal to the first
        // hash passed to RoomOpenHelper or later opens see a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53d7dcec28a841cfe1f8c08bed8ea84a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every table created above is dropped here, but room_master_table is not; callbacks hear
        // onDestructiveMigration only after all six drops.
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `metadata_channel`");
        _db.execSQL("DROP TABLE IF EXISTS `recommend_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `watched_me_table`");
        _db.execSQL("DROP TABLE IF EXISTS `kinozal_positions`");
        _db.execSQL("DROP TABLE IF EXISTS `series_positions`");
        // mCallbacks is null when no callbacks were registered, so each loop that notifies
        // callbacks is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before user onOpen
        // callbacks run, so a callback that queries or observes these tables works against an
        // open, tracked database.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before any migration step runs, so migrations do not fire
        // them while rewriting tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected TableInfo for each table, reads the real one from the
        // file and compares them. Column arguments are name, type affinity, notNull, primary key
        // position (0 = not in the key), default value and origin; for example uid is INTEGER, not
        // null, key position 1, no default.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(12);
        _columnsChannel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChannel.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsChannel.put("keycode", new TableInfo.Column("keycode", "TEXT", false, 0, null, 1));
        _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChannel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsChannel.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsChannel.put("aspectRatio", new TableInfo.Column("aspectRatio", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("preferAudioLang", new TableInfo.Column("preferAudioLang", "TEXT", false, 0, null, 1));
        _columnsChannel.put("preferVideoHeightMax", new TableInfo.Column("preferVideoHeightMax", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(1);
        _indicesChannel.add(new TableInfo.Index("index_channel_id", true, Arrays.asList("id")));
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        if (! _infoChannel.equals(_existingChannel)) {
          // Returns on the first mismatch with a message that names the table and its entity class
          // and shows the expected and found layouts; later tables are not checked. Example: an
          // installed file lacking unblocked_adult fails at metadata_channel, and channel has
          // already passed.
          return new RoomOpenHelper.ValidationResult(false, "channel(com.lorranix.ngtv.data.models.channel.ChannelItem).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsMetadataChannel = new HashMap<String, TableInfo.Column>(9);
        _columnsMetadataChannel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsMetadataChannel.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, 1));
        _columnsMetadataChannel.put("channel_url", new TableInfo.Column("channel_url", "TEXT", false, 0, null, 1));
        _columnsMetadataChannel.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        _columnsMetadataChannel.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        _columnsMetadataChannel.put("aspectRatio", new TableInfo.Column("aspectRatio", "INTEGER", true, 0, null, 1));
        _columnsMetadataChannel.put("preferAudioLang", new TableInfo.Column("preferAudioLang", "TEXT", false, 0, null, 1));
        _columnsMetadataChannel.put("preferVideoHeightMax", new TableInfo.Column("preferVideoHeightMax", "INTEGER", true, 0, null, 1));
        _columnsMetadataChannel.put("unblocked_adult", new TableInfo.Column("unblocked_adult", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetadataChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetadataChannel = new HashSet<TableInfo.Index>(2);
        _indicesMetadataChannel.add(new TableInfo.Index("index_metadata_channel_channel_id", true, Arrays.asList("channel_id")));
        _indicesMetadataChannel.add(new TableInfo.Index("index_metadata_channel_channel_url", true, Arrays.asList("channel_url")));
        final TableInfo _infoMetadataChannel = new TableInfo("metadata_channel", _columnsMetadataChannel, _foreignKeysMetadataChannel, _indicesMetadataChannel);
        final TableInfo _existingMetadataChannel = TableInfo.read(_db, "metadata_channel");
        if (! _infoMetadataChannel.equals(_existingMetadataChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "metadata_channel(com.lorranix.ngtv.data.models.MetadataChannel).\n"
                  + " Expected:\n" + _infoMetadataChannel + "\n"
                  + " Found:\n" + _existingMetadataChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsRecommendChannels = new HashMap<String, TableInfo.Column>(7);
        _columnsRecommendChannels.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 1, null, 1));
        _columnsRecommendChannels.put("homescreen_channel_id", new TableInfo.Column("homescreen_channel_id", "INTEGER", false, 0, null, 1));
        _columnsRecommendChannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsRecommendChannels.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsRecommendChannels.put("programm_id", new TableInfo.Column("programm_id", "INTEGER", false, 0, null, 1));
        _columnsRecommendChannels.put("programm_uri", new TableInfo.Column("programm_uri", "TEXT", false, 0, null, 1));
        _columnsRecommendChannels.put("poster_art_uri", new TableInfo.Column("poster_art_uri", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendChannels = new TableInfo("recommend_channels", _columnsRecommendChannels, _foreignKeysRecommendChannels, _indicesRecommendChannels);
        final TableInfo _existingRecommendChannels = TableInfo.read(_db, "recommend_channels");
        if (! _infoRecommendChannels.equals(_existingRecommendChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "recommend_channels(com.lorranix.ngtv.data.models.channel.RecommendChannel).\n"
                  + " Expected:\n" + _infoRecommendChannels + "\n"
                  + " Found:\n" + _existingRecommendChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsWatchedMeTable = new HashMap<String, TableInfo.Column>(14);
        _columnsWatchedMeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWatchedMeTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsWatchedMeTable.put("titlePart", new TableInfo.Column("titlePart", "TEXT", false, 0, null, 1));
        _columnsWatchedMeTable.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
        _columnsWatchedMeTable.put("startAt", new TableInfo.Column("startAt", "INTEGER", true, 0, null, 1));
        _columnsWatchedMeTable.put("stopAt", new TableInfo.Column("stopAt", "INTEGER", true, 0, null, 1));
        _columnsWatchedMeTable.put("progId", new TableInfo.Column("progId", "INTEGER", false, 0, null, 1));
        _columnsWatchedMeTable.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsWatchedMeTable.put("tsOffset", new TableInfo.Column("tsOffset", "INTEGER", true, 0, null, 1));
        _columnsWatchedMeTable.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
        _columnsWatchedMeTable.put("timeFlagAddToWatchedMe", new TableInfo.Column("timeFlagAddToWatchedMe", "INTEGER", true, 0, null, 1));
        _columnsWatchedMeTable.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        _columnsWatchedMeTable.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
        // ratingImdb is the only REAL column in the schema; it is not null like its CREATE
        // statement.
        _columnsWatchedMeTable.put("ratingImdb", new TableInfo.Column("ratingImdb", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchedMeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchedMeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchedMeTable = new TableInfo("watched_me_table", _columnsWatchedMeTable, _foreignKeysWatchedMeTable, _indicesWatchedMeTable);
        final TableInfo _existingWatchedMeTable = TableInfo.read(_db, "watched_me_table");
        if (! _infoWatchedMeTable.equals(_existingWatchedMeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "watched_me_table(com.lorranix.ngtv.mediateka.data.model.MediatekaProgram).\n"
                  + " Expected:\n" + _infoWatchedMeTable + "\n"
                  + " Found:\n" + _existingWatchedMeTable);
        }
        final HashMap<String, TableInfo.Column> _columnsKinozalPositions = new HashMap<String, TableInfo.Column>(15);
        _columnsKinozalPositions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKinozalPositions.put("videoItem", new TableInfo.Column("videoItem", "TEXT", true, 0, null, 1));
        _columnsKinozalPositions.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("seasons", new TableInfo.Column("seasons", "TEXT", true, 0, null, 1));
        _columnsKinozalPositions.put("seria", new TableInfo.Column("seria", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("series", new TableInfo.Column("series", "TEXT", true, 0, null, 1));
        _columnsKinozalPositions.put("favorites", new TableInfo.Column("favorites", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("seenDate", new TableInfo.Column("seenDate", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("seenDot", new TableInfo.Column("seenDot", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("languageSelect", new TableInfo.Column("languageSelect", "TEXT", true, 0, null, 1));
        _columnsKinozalPositions.put("lastPosition", new TableInfo.Column("lastPosition", "INTEGER", true, 0, null, 1));
        _columnsKinozalPositions.put("aspectRatio", new TableInfo.Column("aspectRatio", "INTEGER", true, 0, null, 1));
        // durationVideoSec is the only nullable column of kinozal_positions; every other column,
        // TEXT ones included, must be non-null.
        _columnsKinozalPositions.put("durationVideoSec", new TableInfo.Column("durationVideoSec", "INTEGER", false, 0, null, 1));
        _columnsKinozalPositions.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKinozalPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKinozalPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKinozalPositions = new TableInfo("kinozal_positions", _columnsKinozalPositions, _foreignKeysKinozalPositions, _indicesKinozalPositions);
        final TableInfo _existingKinozalPositions = TableInfo.read(_db, "kinozal_positions");
        if (! _infoKinozalPositions.equals(_existingKinozalPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "kinozal_positions(com.lorranix.ngtv.kinozal.data.model.KinozalPosition).\n"
                  + " Expected:\n" + _infoKinozalPositions + "\n"
                  + " Found:\n" + _existingKinozalPositions);
        }
        final HashMap<String, TableInfo.Column> _columnsSeriesPositions = new HashMap<String, TableInfo.Column>(8);
        _columnsSeriesPositions.put("idSeries", new TableInfo.Column("idSeries", "INTEGER", true, 1, null, 1));
        _columnsSeriesPositions.put("idVideo", new TableInfo.Column("idVideo", "INTEGER", true, 0, null, 1));
        _columnsSeriesPositions.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, 1));
        _columnsSeriesPositions.put("series", new TableInfo.Column("series", "INTEGER", true, 0, null, 1));
        _columnsSeriesPositions.put("seenDate", new TableInfo.Column("seenDate", "INTEGER", true, 0, null, 1));
        _columnsSeriesPositions.put("languageSelect", new TableInfo.Column("languageSelect", "TEXT", false, 0, null, 1));
        _columnsSeriesPositions.put("seenDot", new TableInfo.Column("seenDot", "INTEGER", true, 0, null, 1));
        _columnsSeriesPositions.put("durationVideoSec", new TableInfo.Column("durationVideoSec", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesPositions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeriesPositions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesPositions = new TableInfo("series_positions", _columnsSeriesPositions, _foreignKeysSeriesPositions, _indicesSeriesPositions);
        final TableInfo _existingSeriesPositions = TableInfo.read(_db, "series_positions");
        if (! _infoSeriesPositions.equals(_existingSeriesPositions)) {
          return new RoomOpenHelper.ValidationResult(false, "series_positions(com.lorranix.ngtv.kinozal.data.model.SeriesPosition).\n"
                  + " Expected:\n" + _infoSeriesPositions + "\n"
                  + " Found:\n" + _existingSeriesPositions);
        }
        // Reached only when all six tables matched exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "53d7dcec28a841cfe1f8c08bed8ea84a", "6ac5017c721145d91092370d6c5b941a");
    // The configuration names the database file and registers RoomOpenHelper as the callback, so
    // the helper built by the configured factory calls back into the delegate above when the
    // database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the database configuration allows main-thread
    // queries, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs run in one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `metadata_channel`");
      _db.execSQL("DELETE FROM `recommend_channels`");
      _db.execSQL("DELETE FROM `watched_me_table`");
      _db.execSQL("DELETE FROM `kinozal_positions`");
      _db.execSQL("DELETE FROM `series_positions`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; without setTransactionSuccessful having run, ending the
      // transaction rolls the deletes back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log contents into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller already holds an outer
      // transaction the space freed by the deletes is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no views that would need
    // mapping to base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told about writes only to the tables named here; the names must match those in
    // createAllTables exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel","metadata_channel","recommend_channels","watched_me_table","kinozal_positions","series_positions");
  }

  @Override
  public ChannelDao channelDao() {
    // Double-checked locking: the common case returns the cached instance without locking, and the
    // second null check inside the lock ensures that two racing threads both receive the same
    // ChannelDaoImpl.
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new ChannelDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public RecommendChannelDao recommendChannelDao() {
    // Same single-instance pattern: a RecommendChannelsDaoImpl is cached in recommendDao and
    // returned from recommendChannelDao.
    if (recommendDao != null) {
      return recommendDao;
    } else {
      synchronized(this) {
        if(recommendDao == null) {
          recommendDao = new RecommendChannelsDaoImpl(this);
        }
        return recommendDao;
      }
    }
  }

  @Override
  public KinozalDao kinozalDao() {
    // Same pattern: a PositionDao is cached in kinozalDao.
    if (kinozalDao != null) {
      return kinozalDao;
    } else {
      synchronized(this) {
        if(kinozalDao == null) {
          kinozalDao = new PositionDao(this);
        }
        return kinozalDao;
      }
    }
  }

  @Override
  public SeriesDao seriesDao() {
    // Same pattern: a SeriesPositionsDaoImpl is cached in seriesDao.
    if (seriesDao != null) {
      return seriesDao;
    } else {
      synchronized(this) {
        if(seriesDao == null) {
          seriesDao = new SeriesPositionsDaoImpl(this);
        }
        return seriesDao;
      }
    }
  }

  @Override
  public ChannelMetadataDao metadataChannelDao() {
    // Same pattern: a ChannelMetadataDaoImpl is cached in channelMetadataDao.
    if (channelMetadataDao != null) {
      return channelMetadataDao;
    } else {
      synchronized(this) {
        if(channelMetadataDao == null) {
          channelMetadataDao = new ChannelMetadataDaoImpl(this);
        }
        return channelMetadataDao;
      }
    }
  }

  @Override
  public WatchedMeDao mediatekaWatchedMeDao() {
    // Same pattern: a WatchedMeDaoImpl is cached in watchedMeDao.
    if (watchedMeDao != null) {
      return watchedMeDao;
    } else {
      synchronized(this) {
        if(watchedMeDao == null) {
          watchedMeDao = new WatchedMeDaoImpl(this);
        }
        return watchedMeDao;
      }
    }
  }
}
