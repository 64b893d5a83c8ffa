/*
 * Implements ChannelMetadataDao on Room over the metadata_channel table. The constructor compiles
 * the statements once against the given RoomDatabase. insert binds a MetadataChannel into an
 * INSERT OR REPLACE, deleteAll runs the shared DELETE, and getAll rebuilds one MetadataChannel per
 * row. insert and deleteAll run synchronously on the caller's thread, each in its own transaction.
 * getAll defers its query to an RxJava Flowable that Room reruns whenever the metadata_channel
 * table is reported changed. The bind positions in insertionAdapter and the column names read in
 * getAll have to move together when the entity changes.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.lorranix.ngtv.data.models.MetadataChannel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelMetadataDaoImpl implements ChannelMetadataDao {
    // The one RoomDatabase that every statement, transaction and query in this class is bound to.
    private final RoomDatabase database;

    // Holds the compiled INSERT OR REPLACE and reuses it for each insert. bind fills placeholders
    // by position, so indexes 1 to 9 in bind must follow the column order written in createQuery.
    private final androidx.room.EntityInsertionAdapter<MetadataChannel> insertionAdapter;

    private final SharedSQLiteStatement updateUnblockedStatement;

    // Shared compiled DELETE for deleteAll. Each acquire() has to be matched by release() so the
    // cached statement can be handed out again.
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByChannelStatement;

    public ChannelMetadataDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<MetadataChannel>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL before it is stored, so uid 0 is written
                // as NULL while uid 7 is written as 7. INSERT OR REPLACE makes a row that collides
                // on a unique key replace the old row instead of failing.
                return "INSERT OR REPLACE INTO `metadata_channel` (`uid`,`channel_id`,`channel_url`,`favorite`,`blocked`,`aspectRatio`,`preferAudioLang`,`preferVideoHeightMax`,`unblocked_adult`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, MetadataChannel metadataChannel) {
                // uid is bound with no null check. The nullif in the query is what gives the value
                // 0 its special handling.
                supportSQLiteStatement.bindLong(1, metadataChannel.getUid());
                // A null channel id is stored as SQL NULL, and getAll reads NULL back as null
                // rather than as a number.
                if (metadataChannel.getChannelId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, metadataChannel.getChannelId().intValue());
                }
                if (metadataChannel.getChannelUrl() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, metadataChannel.getChannelUrl());
                }
                // Booleans are stored as 1 for true and 0 for false.
                supportSQLiteStatement.bindLong(4, (long) (metadataChannel.isFavorite() ? 1 : 0));
                supportSQLiteStatement.bindLong(5, (long) (metadataChannel.isBlocked() ? 1 : 0));
                supportSQLiteStatement.bindLong(6, metadataChannel.getAspectRatio());
                if (metadataChannel.getPreferAudioLang() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, metadataChannel.getPreferAudioLang());
                }
                supportSQLiteStatement.bindLong(8, metadataChannel.getPreferVideoHeightMax());
                // The ninth column, unblocked_adult, is filled from isLocked(), and getAll reads
                // it back into setLocked(), so the two ends of this mapping must change together.
                supportSQLiteStatement.bindLong(9, (long) (metadataChannel.isLocked() ? 1 : 0));
            }
        };
        this.updateUnblockedStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE metadata_channel SET unblocked_adult=? WHERE channel_id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM metadata_channel";
            }
        };
        this.deleteByChannelStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM metadata_channel WHERE channel_id LIKE ?";
            }
        };
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public void insert(MetadataChannel metadataChannel) {
        // endTransaction() in finally runs whether or not the insert throws. setTransactionSuccessful() is reached only on a normal
        // return.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the row back, leaving the table as it was.
            this.insertionAdapter.insert(metadataChannel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public void deleteAll() {
        // Runs synchronously on the calling thread; nothing here moves the work to another thread.
        this.database.assertNotSuspendingTransaction();
        // The statement from acquire() goes back through release(statement) in finally, after endTransaction(), on every
        // path.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row. On an already empty table it deletes zero rows and still commits.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public Flowable<List<MetadataChannel>> getAll() {
        // Created once per getAll call with no arguments, and shared by every rerun of call() for
        // this Flowable.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM metadata_channel", 0);
        // Room reruns call() and emits a fresh list each time a write invalidates the
        // metadata_channel table, so one subscriber can receive many lists over time.
        return RxRoom.createFlowable(this.database, new String[]{"metadata_channel"}, new Callable<List<MetadataChannel>>() {
            @Override // java.lang.Object
            protected void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public List<MetadataChannel> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(ChannelMetadataDaoImpl.this.database, query, false, null);
                try {
                    // Indexes are looked up by name once per query instead of once per row. A
                    // column missing from the result makes getColumnIndexOrThrow throw before any
                    // row is read.
                    int uidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int channelIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    int channelUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel_url");
                    int favoriteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                    int blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked");
                    int aspectRatioIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
                    int preferAudioLangIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "preferAudioLang");
                    int preferVideoHeightMaxIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "preferVideoHeightMax");
                    int unblockedAdultIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "unblocked_adult");
                    // Sized to the row count, so an empty table yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MetadataChannel metadataChannel = new MetadataChannel();
                        metadataChannel.setUid(cursor.getInt(uidIndex));
                        // isNull is checked first so a NULL channel_id becomes null instead of
                        // whatever number getInt would give.
                        metadataChannel.setChannelId(cursor.isNull(channelIdIndex) ? null : Integer.valueOf(cursor.getInt(channelIdIndex)));
                        metadataChannel.setChannelUrl(cursor.getString(channelUrlIndex));
                        // Any nonzero value reads as true, so a stored 2 becomes true just like 1.
                        metadataChannel.setFavorite(cursor.getInt(favoriteIndex) != 0);
                        metadataChannel.setBlocked(cursor.getInt(blockedIndex) != 0);
                        metadataChannel.setAspectRatio(cursor.getInt(aspectRatioIndex));
                        metadataChannel.setPreferAudioLang(cursor.getString(preferAudioLangIndex));
                        metadataChannel.setPreferVideoHeightMax(cursor.getInt(preferVideoHeightMaxIndex));
                        metadataChannel.setLocked(cursor.getInt(unblockedAdultIndex) != 0);
                        arrayList.add(metadataChannel);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    cursor.close();
                }
            }
        });
    }
}
