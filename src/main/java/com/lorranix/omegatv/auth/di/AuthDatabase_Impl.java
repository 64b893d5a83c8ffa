/*
 * Defines the Room database that holds the ApiAnswerBase and DeviceBindInfo tables.
 * createOpenHelper gives SQLite a callback with several jobs: it creates or drops both tables,
 * records the schema hash, checks after a migration that each table has exactly the expected
 * columns, and on open starts the invalidation tracker that lets observable queries re-run.
 * clearAllTables empties both tables. authDao lazily builds one AuthDaoImpl bound to this database
 * and shares it among callers.
 */
package com.lorranix.omegatv.auth.di;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AuthDatabase_Impl extends AuthDatabase {
  /**
   * Declared volatile so that the double-checked lazy init in authDao hands a fully built DAO to
   * other threads.
   */
  private volatile AuthDao _authDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Sets schema version 1. The two trailing strings are the hashes RoomOpenHelper compares with
    // the value stored in room_master_table to detect a schema that no longer matches this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Apart from id, event is the only NOT NULL column in ApiAnswerBase, so it must be
        // non-null whenever a row is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiAnswerBase` (`id` INTEGER NOT NULL, `errorCode` INTEGER, `errorMsg` TEXT, `interval` INTEGER, `uniq` TEXT, `token` TEXT, `company` TEXT, `typeError` TEXT, `isResponseSuccessful` INTEGER, `playlistUrl` TEXT, `epgBaseUrl` TEXT, `playlistToken` TEXT, `customCdn` TEXT, `event` TEXT NOT NULL, `timeshiftCdn` TEXT, `clientIP` TEXT, `promo` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceBindInfo` (`id` INTEGER NOT NULL, `b2c` INTEGER NOT NULL, `idCompany` INTEGER NOT NULL, `idCustomer` INTEGER NOT NULL, `newDevice` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the schema hash Room checks on later opens; INSERT OR REPLACE on
        // a fixed id keeps it to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cd7ed9e19b9d190f8461d4a71c5e87f8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run even when a table was never created.
        _db.execSQL("DROP TABLE IF EXISTS `ApiAnswerBase`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceBindInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered, hence the check. Each callback
        // receives the new database in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first and the invalidation tracker is set up on it next. Only after
        // that do the registered callbacks run, so they see a tracked database.
        mDatabase = _db;
        AuthDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After a migration, this reads the real table layout with TableInfo.read and compares it
      // with the expected one. Any difference in column name, type, NOT NULL flag or primary key
      // position throws IllegalStateException, with both layouts in the message.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsApiAnswerBase = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments are name, SQL type, NOT NULL flag and position in the primary key,
        // where 0 means the column is not part of it. id is key column 1.
        _columnsApiAnswerBase.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApiAnswerBase.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0));
        _columnsApiAnswerBase.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", false, 0));
        _columnsApiAnswerBase.put("interval", new TableInfo.Column("interval", "INTEGER", false, 0));
        _columnsApiAnswerBase.put("uniq", new TableInfo.Column("uniq", "TEXT", false, 0));
        _columnsApiAnswerBase.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsApiAnswerBase.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsApiAnswerBase.put("typeError", new TableInfo.Column("typeError", "TEXT", false, 0));
        _columnsApiAnswerBase.put("isResponseSuccessful", new TableInfo.Column("isResponseSuccessful", "INTEGER", false, 0));
        _columnsApiAnswerBase.put("playlistUrl", new TableInfo.Column("playlistUrl", "TEXT", false, 0));
        _columnsApiAnswerBase.put("epgBaseUrl", new TableInfo.Column("epgBaseUrl", "TEXT", false, 0));
        _columnsApiAnswerBase.put("playlistToken", new TableInfo.Column("playlistToken", "TEXT", false, 0));
        _columnsApiAnswerBase.put("customCdn", new TableInfo.Column("customCdn", "TEXT", false, 0));
        // This must match the NOT NULL on event in the CREATE statement, or a migrated database
        // built to that statement would fail this check.
        _columnsApiAnswerBase.put("event", new TableInfo.Column("event", "TEXT", true, 0));
        _columnsApiAnswerBase.put("timeshiftCdn", new TableInfo.Column("timeshiftCdn", "TEXT", false, 0));
        _columnsApiAnswerBase.put("clientIP", new TableInfo.Column("clientIP", "TEXT", false, 0));
        _columnsApiAnswerBase.put("promo", new TableInfo.Column("promo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiAnswerBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiAnswerBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiAnswerBase = new TableInfo("ApiAnswerBase", _columnsApiAnswerBase, _foreignKeysApiAnswerBase, _indicesApiAnswerBase);
        final TableInfo _existingApiAnswerBase = TableInfo.read(_db, "ApiAnswerBase");
        if (! _infoApiAnswerBase.equals(_existingApiAnswerBase)) {
          throw new IllegalStateException("Migration didn't properly handle ApiAnswerBase(com.lorranix.omegatv.auth.data.api.response.ApiAnswerBase).\n"
                  + " Expected:\n" + _infoApiAnswerBase + "\n"
                  + " Found:\n" + _existingApiAnswerBase);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceBindInfo = new HashMap<String, TableInfo.Column>(5);
        // DeviceBindInfo expects all five columns to be NOT NULL, with id as the sole key.
        _columnsDeviceBindInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDeviceBindInfo.put("b2c", new TableInfo.Column("b2c", "INTEGER", true, 0));
        _columnsDeviceBindInfo.put("idCompany", new TableInfo.Column("idCompany", "INTEGER", true, 0));
        _columnsDeviceBindInfo.put("idCustomer", new TableInfo.Column("idCustomer", "INTEGER", true, 0));
        _columnsDeviceBindInfo.put("newDevice", new TableInfo.Column("newDevice", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceBindInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceBindInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceBindInfo = new TableInfo("DeviceBindInfo", _columnsDeviceBindInfo, _foreignKeysDeviceBindInfo, _indicesDeviceBindInfo);
        final TableInfo _existingDeviceBindInfo = TableInfo.read(_db, "DeviceBindInfo");
        if (! _infoDeviceBindInfo.equals(_existingDeviceBindInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DeviceBindInfo(com.lorranix.omegatv.auth.data.api.response.DeviceBindInfo).\n"
                  + " Expected:\n" + _infoDeviceBindInfo + "\n"
                  + " Found:\n" + _existingDeviceBindInfo);
        }
      }
    }, "cd7ed9e19b9d190f8461d4a71c5e87f8", "05874a9bcdb49b48e93ae31557821816");
    // The open helper takes the database name from the Room configuration plus the callback above.
    // The factory inside config decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so the tables are emptied only if both statements
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ApiAnswerBase`");
      _db.execSQL("DELETE FROM `DeviceBindInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, whether or not it committed. A full WAL checkpoint
      // writes pending changes into the main file, and VACUUM follows only outside a transaction,
      // because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the one passed to RxRoom in AuthDaoImpl.findById, or its
    // Observable will not hear about writes.
    return new InvalidationTracker(this, "ApiAnswerBase","DeviceBindInfo");
  }

  @Override
  public AuthDao authDao() {
    // The fast path reads the volatile field without locking. The second null check inside
    // synchronized stops two threads from each creating a DAO.
    if (_authDao != null) {
      return _authDao;
    } else {
      synchronized(this) {
        if(_authDao == null) {
          _authDao = new AuthDaoImpl(this);
        }
        return _authDao;
      }
    }
  }
}
