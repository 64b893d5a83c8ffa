/*
 * Implements the Kinozal position queries by hand on Room. insert writes through an
 * EntityInsertionAdapter inside a transaction, and getPosition, getFavorites and getWatched share
 * readAll, which maps each cursor row to a KinozalPosition. Each query method acquires its
 * RoomSQLiteQuery when it is called, not on subscribe, and releases it when its Callable is
 * finalized. No query or insert touches the database until the returned Rx value is subscribed.
 * getFavoritesCount is a Flowable bound to the table, so it runs again after writes to
 * kinozal_positions.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorranix.ngtv.data.database.db.DatabaseConverters;
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to kinozal_positions. videoItem, seasons and series are stored as JSON text and the
 * aspect ratio as its ordinal, through DatabaseConverters.
 */
public final class PositionDao implements KinozalDao {
    /**
     * The database every query and the insert transaction run against.
     */
    private final RoomDatabase database;

    /**
     * Its createQuery and bind fix the column order of every insert.
     */
    private final EntityInsertionAdapter<KinozalPosition> insertionAdapter;

    public PositionDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<KinozalPosition>(database) {
            @Override
            public String createQuery() {
                // The fifteen placeholders must stay in step with the bind indexes below and with
                // the column names readAll looks up. OR REPLACE gives the same conflict rule as
                // the interface's @Insert.
                return "INSERT OR REPLACE INTO `kinozal_positions` (`id`,`videoItem`,`season`,`seasons`,`seria`,`series`,`favorites`,`seen`,`seenDate`,`seenDot`,`languageSelect`,`lastPosition`,`aspectRatio`,`durationVideoSec`,`blocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KinozalPosition value) {
                // Bind indexes start at 1 and follow the column list of createQuery; for example,
                // index 13 is aspectRatio.
                stmt.bindLong(1, value.getId());
                // videoItem, seasons and series are flattened to text here, and readAll turns them
                // back with the matching string-to converters.
                stmt.bindString(2, DatabaseConverters.kinozalSeriesInfoToString(value.getVideoItem()));
                stmt.bindLong(3, value.getSeason());
                stmt.bindString(4, DatabaseConverters.integerListToString(value.getSeasons()));
                stmt.bindLong(5, value.getSeria());
                stmt.bindString(6, DatabaseConverters.integerListToString(value.getSeries()));
                stmt.bindLong(7, value.getFavorites());
                // Booleans are stored as 1 or 0, and readAll reads any nonzero value back as true.
                stmt.bindLong(8, value.getSeen() ? 1 : 0);
                stmt.bindLong(9, value.getSeenDate());
                stmt.bindLong(10, value.getSeenDot());
                stmt.bindString(11, value.getLanguageSelect());
                stmt.bindLong(12, value.getLastPosition() ? 1 : 0);
                // aspectRatioToInt here and aspectRatioFromInt in readAll must map the same
                // integers both ways.
                stmt.bindLong(13, DatabaseConverters.aspectRatioToInt(value.getAspectRatio()));
                // durationVideoSec is bound as SQL NULL when it is null. readAll checks isNull
                // before getLong, so the null survives the round trip.
                if (value.getDurationVideoSec() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getDurationVideoSec());
                }
                stmt.bindLong(15, value.getBlocked() ? 1 : 0);
            }
        };
    }

    @Override
    public Completable insert(final KinozalPosition position) {
        // The callable runs on each subscription, and the transaction makes the insert all or
        // nothing.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(position);
                    // If insert throws, this line is skipped, endTransaction rolls back, and the
                    // exception becomes the Completable's error.
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    // Runs on both the success and the failure path, so the transaction is always
                    // closed.
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<KinozalPosition> getPosition(int id) {
        // The id is bound now, so every subscription of the returned Maybe looks up the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kinozal_positions WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return Maybe.fromCallable(new Callable<KinozalPosition>() {
            @Override
            public KinozalPosition call() {
                // An empty cursor gives null, which completes the Maybe without a value.
                List<KinozalPosition> rows = readAll(_statement);
                // Only the first row is returned; any further rows are read and dropped.
                return rows.isEmpty() ? null : rows.get(0);
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to Room only when the Callable is finalized, so
                // the Maybe can be subscribed again until then.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<KinozalPosition>> getFavorites() {
        // Rows with favorites 5, 2 and 0 come back as 5 then 2; the 0 row is left out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kinozal_positions WHERE favorites > 0 ORDER BY favorites DESC", 0);
        return Single.fromCallable(new Callable<List<KinozalPosition>>() {
            @Override
            public List<KinozalPosition> call() {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Integer> getFavoritesCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM kinozal_positions WHERE favorites > 0", 0);
        // Naming the table ties the Flowable to Room's invalidation tracking, so a write to
        // kinozal_positions makes it run the Callable again and emit the new count.
        return RxRoom.createFlowable(database, new String[] {"kinozal_positions"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // COUNT(*) yields one row in SQL; the 0 fallback covers a cursor with none.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<KinozalPosition>> getWatched() {
        // Matches rows inserted with getSeen() true, since the insert binds that as 1; the most
        // recent seenDate comes first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kinozal_positions WHERE seen = 1 ORDER BY seenDate DESC", 0);
        return Single.fromCallable(new Callable<List<KinozalPosition>>() {
            @Override
            public List<KinozalPosition> call() {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the given query and builds one KinozalPosition per row. Column indexes are looked up by
     * name once, so the column order of SELECT * does not matter, but a missing column throws. An
     * empty result gives an empty list, not null.
     */
    private List<KinozalPosition> readAll(RoomSQLiteQuery statement) {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _videoItem = CursorUtil.getColumnIndexOrThrow(_cursor, "videoItem");
            final int _season = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            final int _seasons = CursorUtil.getColumnIndexOrThrow(_cursor, "seasons");
            final int _seria = CursorUtil.getColumnIndexOrThrow(_cursor, "seria");
            final int _series = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            final int _favorites = CursorUtil.getColumnIndexOrThrow(_cursor, "favorites");
            final int _seen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
            final int _seenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDate");
            final int _seenDot = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDot");
            final int _languageSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "languageSelect");
            final int _lastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPosition");
            final int _aspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
            final int _durationVideoSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationVideoSec");
            final int _blocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            // Sized to the row count; the cursor starts before the first row, so moveToNext visits
            // every row.
            final List<KinozalPosition> _result = new ArrayList<KinozalPosition>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KinozalPosition _item = new KinozalPosition();
                _item.setId(_cursor.getInt(_id));
                _item.setVideoItem(DatabaseConverters.stringToKinozalSeriesInfo(_cursor.getString(_videoItem)));
                _item.setSeason(_cursor.getInt(_season));
                _item.setSeasons(DatabaseConverters.stringToIntegerList(_cursor.getString(_seasons)));
                _item.setSeria(_cursor.getInt(_seria));
                _item.setSeries(DatabaseConverters.stringToIntegerList(_cursor.getString(_series)));
                _item.setFavorites(_cursor.getLong(_favorites));
                _item.setSeen(_cursor.getInt(_seen) != 0);
                _item.setSeenDate(_cursor.getLong(_seenDate));
                _item.setSeenDot(_cursor.getLong(_seenDot));
                _item.setLanguageSelect(_cursor.getString(_languageSelect));
                _item.setLastPosition(_cursor.getInt(_lastPosition) != 0);
                _item.setAspectRatio(DatabaseConverters.aspectRatioFromInt(_cursor.getInt(_aspectRatio)));
                // Mirrors the insert binding: SQL NULL becomes a null duration instead of 0.
                _item.setDurationVideoSec(_cursor.isNull(_durationVideoSec) ? null : _cursor.getLong(_durationVideoSec));
                _item.setBlocked(_cursor.getInt(_blocked) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally, so a converter that throws partway through still releases the
            // cursor.
            _cursor.close();
        }
    }
}
