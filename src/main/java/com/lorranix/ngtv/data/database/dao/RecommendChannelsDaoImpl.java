/*
 * Stores and reads recommend_channels rows through Room, mapping seven columns to and from
 * RecommendChannel. insert writes a whole list synchronously in one transaction. deleteAll and
 * getAll return RxJava types whose work runs only on subscription, and again on each one. The
 * constructor compiles the INSERT OR REPLACE and DELETE once against the given RoomDatabase, and
 * every method works through that same database.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.lorranix.ngtv.data.models.channel.RecommendChannel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendChannelsDaoImpl implements RecommendChannelDao {
    // The RoomDatabase that every statement, transaction and query here is tied to.
    private final RoomDatabase database;

    // Compiled once and reused for each element. bind fills the seven placeholders by position, in
    // the column order written in createQuery.
    private final androidx.room.EntityInsertionAdapter<RecommendChannel> insertionAdapter;

    private final SharedSQLiteStatement deleteByChannelStatement;

    // Shared compiled DELETE for deleteAll. Each acquire() is paired with release() so the
    // statement can be handed out again.
    private final SharedSQLiteStatement deleteAllStatement;

    public RecommendChannelsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<RecommendChannel>(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no nullif here, so channel_id is stored exactly as bound, null
                // included. INSERT OR REPLACE replaces a row that collides on a unique key instead
                // of failing.
                return "INSERT OR REPLACE INTO `recommend_channels` (`channel_id`,`homescreen_channel_id`,`title`,`description`,`programm_id`,`programm_uri`,`poster_art_uri`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, RecommendChannel recommendChannel) {
                // A null channel id becomes SQL NULL; otherwise the Integer is widened to a long
                // for binding.
                if (recommendChannel.getChannelId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, recommendChannel.getChannelId().intValue());
                }
                // homescreen_channel_id and programm_id hold Long values and are read back with
                // getLong, while channel_id holds an Integer and is read with getInt.
                if (recommendChannel.getHomescreenChannelId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, recommendChannel.getHomescreenChannelId().longValue());
                }
                // Each text column maps null to SQL NULL, and getString reads NULL back as null.
                if (recommendChannel.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, recommendChannel.getTitle());
                }
                if (recommendChannel.getDescription() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, recommendChannel.getDescription());
                }
                if (recommendChannel.getProgrammId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, recommendChannel.getProgrammId().longValue());
                }
                if (recommendChannel.getProgrammUri() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, recommendChannel.getProgrammUri());
                }
                if (recommendChannel.getPosterArtUri() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, recommendChannel.getPosterArtUri());
                }
            }
        };
        this.deleteByChannelStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM recommend_channels WHERE channel_id= ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM recommend_channels";
            }
        };
    }

    // All elements are written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole list. An empty list commits with nothing
    // written.
    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public void insert(List<RecommendChannel> list) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Each element is bound in turn into the same statement. If two elements collide on a
            // unique key, the later one replaces the earlier.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns a cold Completable: the delete happens only when something subscribes, on the thread
    // that subscription runs on, and every new subscription clears the table again.
    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public Completable deleteAll() {
        // The delete runs inside call(). The statement from acquire() is returned through release(statement)
        // in finally, on success or failure.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                androidx.sqlite.db.SupportSQLiteStatement statement = RecommendChannelsDaoImpl.this.deleteAllStatement.acquire();
                RecommendChannelsDaoImpl.this.database.beginTransaction();
                try {
                    // Removes every row. An empty table deletes zero rows and still completes.
                    statement.executeUpdateDelete();
                    RecommendChannelsDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    RecommendChannelsDaoImpl.this.database.endTransaction();
                    RecommendChannelsDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        });
    }

    // Single.fromCallable gives one snapshot per subscription. Unlike a Flowable from RxRoom, it
    // does not emit again when the table later changes.
    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public Single<List<RecommendChannel>> getAll() {
        // query is shared by all call() invocations. release() on it runs only from finalize, when the
        // Callable is collected.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM recommend_channels", 0);
        return Single.fromCallable(new Callable<List<RecommendChannel>>() {
            @Override // java.lang.Object
            protected void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public List<RecommendChannel> call() throws Exception {
                // Every subscription uses the same query object, because it is created once per
                // getAll call rather than once per call().
                Cursor cursor = androidx.room.util.DBUtil.query(RecommendChannelsDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are resolved by name once before the loop. A missing column
                    // throws before any row is read.
                    int channelIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    int homescreenChannelIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "homescreen_channel_id");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int programmIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "programm_id");
                    int programmUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "programm_uri");
                    int posterArtUriIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster_art_uri");
                    // Sized to the row count, so no rows gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RecommendChannel recommendChannel = new RecommendChannel();
                        // isNull checks come first so NULL ids become null instead of a number
                        // from getInt or getLong.
                        recommendChannel.setChannelId(cursor.isNull(channelIdIndex) ? null : Integer.valueOf(cursor.getInt(channelIdIndex)));
                        recommendChannel.setHomescreenChannelId(cursor.isNull(homescreenChannelIdIndex) ? null : Long.valueOf(cursor.getLong(homescreenChannelIdIndex)));
                        recommendChannel.setTitle(cursor.getString(titleIndex));
                        recommendChannel.setDescription(cursor.getString(descriptionIndex));
                        recommendChannel.setProgrammId(cursor.isNull(programmIdIndex) ? null : Long.valueOf(cursor.getLong(programmIdIndex)));
                        recommendChannel.setProgrammUri(cursor.getString(programmUriIndex));
                        recommendChannel.setPosterArtUri(cursor.getString(posterArtUriIndex));
                        arrayList.add(recommendChannel);
                    }
                    return arrayList;
                } finally {
                    // Closed on every path, including a failed lookup or read.
                    cursor.close();
                }
            }
        });
    }
}
