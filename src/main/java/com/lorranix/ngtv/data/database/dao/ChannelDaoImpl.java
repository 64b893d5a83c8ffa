/*
 * Stores and reads ChannelItem rows in the channel table of a Room database. The constructor
 * builds reusable statement objects once. insertAll and deleteAll each run their statement inside
 * their own transaction. getAll wraps a SELECT in a Flowable that Room re-runs whenever the
 * channel table changes, so writes reach readers through that table invalidation and not through
 * any in-memory state kept here. The insert binding and the read loop must agree on how each
 * column is converted, as with category, which passes through DatabaseConverters in both
 * directions.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorranix.ngtv.data.database.db.DatabaseConverters;
import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each adapter pairs a SQL string from createQuery() with the code that binds its parameters. Bind positions
 * must stay aligned with the column list.
 */
public final class ChannelDaoImpl implements ChannelDao {
    /**
     * Shared by the statement objects and by getAll; each statement is compiled against this
     * database.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused for every insertAll call, so the insert SQL is not rebuilt for each
     * call.
     */
    private final EntityInsertionAdapter<ChannelItem> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ChannelItem> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ChannelItem> updateAdapter;

    /**
     * Holds the statement that empties the table; deleteAll acquires it and must hand it back with
     * release after use.
     */
    private final SharedSQLiteStatement clearAllStatement;

    public ChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChannelItem>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound uid of 0 into NULL, so an item with uid 0 is inserted
                // without an explicit uid value, while any other uid is written as given. OR
                // REPLACE makes SQLite delete a row that conflicts on a unique constraint and
                // insert the new one instead of failing.
                return "INSERT OR REPLACE INTO `channel` (`uid`,`id`,`category`,`keycode`,`name`,`url`,`logo`,`type`,`aspectRatio`,`number`,`preferAudioLang`,`preferVideoHeightMax`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelItem value) {
                // The raw uid is bound here, including 0; the nullif in the SQL, not this code,
                // turns 0 into NULL.
                stmt.bindLong(1, value.getUid());
                // id is a nullable Integer, so null is bound as SQL NULL; passing it straight to
                // bindLong would unbox it and throw NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                String _tmp;
                // category is stored as the converter's string and getAll maps it back with
                // stringToPlaylistCategory, so the two converters must stay inverse. A null result
                // is written as NULL.
                _tmp = DatabaseConverters.playlistCategoryToString(value.getCategory());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getKeycode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getKeycode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUrl());
                }
                if (value.getLogo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLogo());
                }
                if (value.getType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getType());
                }
                // aspectRatio and preferVideoHeightMax, bound at positions 9 and 12, have no null
                // check and are always written as numbers.
                stmt.bindLong(9, value.getAspectRatio());
                // A null number is written as the string "0". An item saved with number null
                // therefore reads back from getAll with number "0", not null.
                stmt.bindString(10, value.getNumber() != null ? value.getNumber() : "0");
                if (value.getPreferAudioLang() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPreferAudioLang());
                }
                stmt.bindLong(12, value.getPreferVideoHeightMax());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChannelItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `channel` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelItem value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel` SET `uid` = ?,`id` = ?,`category` = ?,`keycode` = ?,`name` = ?,`url` = ?,`logo` = ?,`type` = ?,`aspectRatio` = ?,`number` = ?,`preferAudioLang` = ?,`preferVideoHeightMax` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelItem value) {
                // Same order as the SET list, then the uid of the WHERE clause.
                stmt.bindLong(1, value.getUid());
                bindNullable(stmt, 2, value.getId() == null ? null : String.valueOf(value.getId()));
                bindNullable(stmt, 3, DatabaseConverters.playlistCategoryToString(value.getCategory()));
                bindNullable(stmt, 4, value.getKeycode());
                bindNullable(stmt, 5, value.getName());
                bindNullable(stmt, 6, value.getUrl());
                bindNullable(stmt, 7, value.getLogo());
                bindNullable(stmt, 8, value.getType());
                stmt.bindLong(9, value.getAspectRatio());
                stmt.bindString(10, value.getNumber() != null ? value.getNumber() : "0");
                bindNullable(stmt, 11, value.getPreferAudioLang());
                stmt.bindLong(12, value.getPreferVideoHeightMax());
                stmt.bindLong(13, value.getUid());
            }

            private void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
                if (value == null) {
                    stmt.bindNull(index);
                } else {
                    stmt.bindString(index, value);
                }
            }
        };
        // Deletes every row with no WHERE clause and no parameters, so it needs no bind step.
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM channel";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<ChannelItem> channel) {
        this.database.assertNotSuspendingTransaction();
        // The whole list goes in one transaction. If any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already inserted, leaving the table as it
        // was before the call.
        this.database.beginTransaction();
        // The adapter call and setTransactionSuccessful() share one try, and endTransaction() sits in finally, so endTransaction() runs even when
        // inserting a row throws.
        try {
            // Inserts the items in list order with the shared statement. An item that conflicts on
            // a unique key with an earlier row replaces it because of OR REPLACE. An empty list
            // commits an empty transaction.
            this.insertionAdapter.insert(channel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is fetched before beginTransaction(). release in finally hands it back after endTransaction(), even if
        // executing it throws.
        final SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row. This write to channel is what makes getAll subscribers receive a
            // new, empty list once the transaction ends.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearAllStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<ChannelItem>> getAll() {
        // Acquired once per getAll call and reused by every re-run of the callable below. It has
        // no parameters, so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel", 0);
        // Room runs call() on subscribe and again each time the channel table is invalidated, for
        // example after insertAll or deleteAll, and emits the fresh list each time.
        return RxRoom.createFlowable(this.database, new String[] {"channel"}, new Callable<List<ChannelItem>>() {
            @Override
            public List<ChannelItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name once per run, so the column order of SELECT * does
                    // not matter. A missing column throws IllegalArgumentException before any row
                    // is read.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfKeycode = CursorUtil.getColumnIndexOrThrow(_cursor, "keycode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfPreferAudioLang = CursorUtil.getColumnIndexOrThrow(_cursor, "preferAudioLang");
                    final int _cursorIndexOfPreferVideoHeightMax = CursorUtil.getColumnIndexOrThrow(_cursor, "preferVideoHeightMax");
                    // Sized to the row count so the list never has to grow while rows are added.
                    // An empty table gives an empty list, not null.
                    final List<ChannelItem> _result = new ArrayList<ChannelItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChannelItem _item;
                        _item = new ChannelItem();
                        final int _tmpUid;
                        // uid, aspectRatio and preferVideoHeightMax are read as plain ints with no
                        // null check.
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        _item.setUid(_tmpUid);
                        final Integer _tmpId;
                        // id is the one numeric column read with an explicit null check, so a NULL
                        // id stays null instead of being read as a number.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCategory);
                        final com.lorranix.ngtv.data.models.categories.PlaylistCategory _tmpCategory;
                        _tmpCategory = DatabaseConverters.stringToPlaylistCategory(_tmp);
                        _item.setCategory(_tmpCategory);
                        final String _tmpKeycode;
                        _tmpKeycode = _cursor.getString(_cursorIndexOfKeycode);
                        _item.setKeycode(_tmpKeycode);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final String _tmpLogo;
                        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        _item.setLogo(_tmpLogo);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final int _tmpAspectRatio;
                        _tmpAspectRatio = _cursor.getInt(_cursorIndexOfAspectRatio);
                        _item.setAspectRatio(_tmpAspectRatio);
                        final String _tmpNumber;
                        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        _item.setNumber(_tmpNumber);
                        final String _tmpPreferAudioLang;
                        _tmpPreferAudioLang = _cursor.getString(_cursorIndexOfPreferAudioLang);
                        _item.setPreferAudioLang(_tmpPreferAudioLang);
                        final int _tmpPreferVideoHeightMax;
                        _tmpPreferVideoHeightMax = _cursor.getInt(_cursorIndexOfPreferVideoHeightMax);
                        _item.setPreferVideoHeightMax(_tmpPreferVideoHeightMax);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failing column lookup or setter does not leave the
                    // cursor open. _statement is not released here because later runs still use
                    // it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared query to Room's pool only when the callable is
                // garbage-collected, because every re-run of call() reuses it.
                _statement.release();
            }
        });
    }
}
