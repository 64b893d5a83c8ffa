/*
 * Stores MediatekaProgram rows in watched_me_table through Room. Two fields are converted on the
 * way: the channel to and from a String through channelConverter, and quality to and from an int
 * through qualityConverter. The bind code and the row-reading code must therefore use the
 * converters in matching directions. insert and getAll return RxJava types that act only when
 * subscribed, while hasAvailablePrograms, deleteProgramsLaterThan, getLastPrograms and
 * getLatestProgram run synchronously on the caller's thread. getAll lists rows newest
 * timeFlagAddToWatchedMe first, getLatestProgram takes only the top row of that order, and
 * deleteProgramsLaterThan removes rows by startAt.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram;
import com.lorranix.ngtv.mediateka.data.model.QualityConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchedMeDaoImpl implements WatchedMeDao {
    // MediatekaProgram also provides the channel <-> String conversion
    private final MediatekaProgram channelConverter;

    // Turns quality into the int stored in the quality column with from() on write, and back with
    // to() on read.
    private final QualityConverter qualityConverter;

    // The RoomDatabase that every statement, transaction and query in this class runs against.
    private final RoomDatabase database;

    // Compiled once and reused for each insert. bind fills the fourteen placeholders by position,
    // in the column order written in createQuery.
    private final androidx.room.EntityInsertionAdapter<MediatekaProgram> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    // Compiled DELETE with one placeholder for startAt, used by deleteProgramsLaterThan. Each
    // acquire() is matched by release().
    private final SharedSQLiteStatement deleteBeforeStatement;

    private final SharedSQLiteStatement deleteAllProgramsStatement;

    // The converters are created first. bind and the read code reach them through the enclosing
    // instance each time they run.
    public WatchedMeDaoImpl(RoomDatabase roomDatabase) {

        this.channelConverter = new MediatekaProgram();

        this.qualityConverter = new QualityConverter();

        this.database = roomDatabase;

        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<MediatekaProgram>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a program that collides on a unique key overwrite the
                // stored row, so inserting the same program again refreshes it instead of failing.
                return "INSERT OR REPLACE INTO `watched_me_table` (`id`,`title`,`titlePart`,`poster`,`startAt`,`stopAt`,`progId`,`channel`,`tsOffset`,`detail`,`timeFlagAddToWatchedMe`,`categoryId`,`quality`,`ratingImdb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, MediatekaProgram mediatekaProgram) {
                // id is bound as is, with no nullif, so an id of 0 is stored as 0.
                supportSQLiteStatement.bindLong(1, mediatekaProgram.getId());
                if (mediatekaProgram.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, mediatekaProgram.getTitle());
                }
                if (mediatekaProgram.getTitlePart() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, mediatekaProgram.getTitlePart());
                }
                if (mediatekaProgram.getPoster() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, mediatekaProgram.getPoster());
                }
                // startAt and stopAt are bound without null checks and read back with getLong.
                supportSQLiteStatement.bindLong(5, mediatekaProgram.getStartAt());
                supportSQLiteStatement.bindLong(6, mediatekaProgram.getStopAt());
                // A null progId becomes SQL NULL. It is read back as null because isNull is
                // checked before getInt.
                if (mediatekaProgram.getProgId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, mediatekaProgram.getProgId().intValue());
                }
                // The channel is written as the String from fromChannel, and a null result becomes
                // SQL NULL. Reads turn the String back into a channel with toChannel.
                String fromChannel = WatchedMeDaoImpl.this.channelConverter.fromChannel(mediatekaProgram.getChannel());
                if (fromChannel == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, fromChannel);
                }
                supportSQLiteStatement.bindLong(9, mediatekaProgram.getTsOffset());
                if (mediatekaProgram.getDetail() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, mediatekaProgram.getDetail());
                }
                supportSQLiteStatement.bindLong(11, mediatekaProgram.getTimeFlagAddToWatchedMe());
                supportSQLiteStatement.bindLong(12, mediatekaProgram.getCategoryId());
                // quality is stored as the int from qualityConverter.from and rebuilt with
                // qualityConverter.to on read.
                supportSQLiteStatement.bindLong(13, WatchedMeDaoImpl.this.qualityConverter.from(mediatekaProgram.getQuality()));
                // The rating is bound as a double but read back with getFloat, so it comes back at
                // float precision.
                supportSQLiteStatement.bindDouble(14, mediatekaProgram.getRatingImdb());
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE  FROM watched_me_table";
            }
        };

        this.deleteBeforeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE  FROM watched_me_table WHERE startAt < ?";
            }
        };

        this.deleteAllProgramsStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM watched_me_table";
            }
        };
    }

    // Returns a cold Completable: the row is written only when something subscribes, on the thread
    // that subscription runs on, and each subscription writes the captured program again.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public Completable insert(final MediatekaProgram mediatekaProgram) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                RoomDatabase roomDatabase = WatchedMeDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped, endTransaction
                    // rolls back, and the Completable reports the error.
                    WatchedMeDaoImpl.this.insertionAdapter.insert(mediatekaProgram);
                    WatchedMeDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    WatchedMeDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    // Runs the interface's shared hasAvailablePrograms logic with this DAO inside one transaction,
    // so any reads it makes through this DAO share that transaction. The answer is returned only
    // after the transaction is marked successful. An exception skips that mark and goes straight
    // to endTransaction.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public boolean hasAvailablePrograms(long time) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            boolean hasAvailablePrograms = WatchedMeDao.DefaultImpls.hasAvailablePrograms(this, time);
            this.database.setTransactionSuccessful();
            return hasAvailablePrograms;
        } finally {
            this.database.endTransaction();
        }
    }

    // Deletes the rows whose startAt is strictly less than time. With time 1000, a row starting at
    // 999 is removed while rows at 1000 and 1001 stay.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public void deleteProgramsLaterThan(long time) {
        this.database.assertNotSuspendingTransaction();
        // The statement obtained from acquire() is handed back through release(statement) in finally, after
        // endTransaction(), on success and failure alike.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteBeforeStatement.acquire();
        // The bound value stays on the acquired statement until release, so it has to be set
        // before executeUpdateDelete.
        statement.bindLong(1, time);
        this.database.beginTransaction();
        try {
            // Runs synchronously on the caller's thread. If no row matches, zero rows are deleted
            // and the transaction still commits.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteBeforeStatement.release(statement);
        }
    }

    // Emits one snapshot per subscription, newest timeFlagAddToWatchedMe first: stored flags 5, 9
    // and 7 come out in the order 9, 7, 5. It does not emit again when the table changes.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public Single<List<MediatekaProgram>> getAll() {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM watched_me_table ORDER BY timeFlagAddToWatchedMe DESC", 0);
        return Single.fromCallable(new Callable<List<MediatekaProgram>>() {
            // query is reused by every call(). release() on it runs only from finalize, when the garbage
            // collector reclaims this Callable, at no fixed time.
            @Override // java.lang.Object
            protected void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public List<MediatekaProgram> call() throws Exception {
                // Each subscription opens a new cursor over the same query object, which is
                // created once per getAll call.
                Cursor cursor = androidx.room.util.DBUtil.query(WatchedMeDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are resolved by name once before the loop. A missing column
                    // throws before any row is read.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int titlePartIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "titlePart");
                    int posterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster");
                    int startAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
                    int stopAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stopAt");
                    int progIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progId");
                    int channelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel");
                    int tsOffsetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tsOffset");
                    int detailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detail");
                    int timeFlagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeFlagAddToWatchedMe");
                    int categoryIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int qualityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int ratingImdbIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ratingImdb");
                    // Sized to the row count, so an empty table gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MediatekaProgram mediatekaProgram = new MediatekaProgram();
                        mediatekaProgram.setId(cursor.getInt(idIndex));
                        mediatekaProgram.setTitle(cursor.getString(titleIndex));
                        mediatekaProgram.setTitlePart(cursor.getString(titlePartIndex));
                        mediatekaProgram.setPoster(cursor.getString(posterIndex));
                        mediatekaProgram.setStartAt(cursor.getLong(startAtIndex));
                        mediatekaProgram.setStopAt(cursor.getLong(stopAtIndex));
                        mediatekaProgram.setProgId(cursor.isNull(progIdIndex) ? null : Integer.valueOf(cursor.getInt(progIdIndex)));
                        // Rebuilds the channel from its stored String through the same converter
                        // that wrote it.
                        mediatekaProgram.setChannel(WatchedMeDaoImpl.this.channelConverter.toChannel(cursor.getString(channelIndex)));
                        mediatekaProgram.setTsOffset(cursor.getInt(tsOffsetIndex));
                        mediatekaProgram.setDetail(cursor.getString(detailIndex));
                        mediatekaProgram.setTimeFlagAddToWatchedMe(cursor.getLong(timeFlagIndex));
                        mediatekaProgram.setCategoryId(cursor.getInt(categoryIdIndex));
                        // The stored int goes back through qualityConverter.to, the reverse of the
                        // from() call used in bind.
                        mediatekaProgram.setQuality(WatchedMeDaoImpl.this.qualityConverter.to(cursor.getInt(qualityIndex)));
                        mediatekaProgram.setRatingImdb(cursor.getFloat(ratingImdbIndex));
                        arrayList.add(mediatekaProgram);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    // Runs synchronously and returns one program, or null when the table is empty. Its query has
    // LIMIT 1 and no ORDER BY, so the row returned is whichever one SQLite yields first, not one
    // picked by any column. getLatestProgram is the lookup ordered by timeFlagAddToWatchedMe.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public MediatekaProgram getLastPrograms() {
        MediatekaProgram mediatekaProgram;
        // Acquired per call and released in the finally below, unlike the Single-based getAll,
        // whose query waits on finalize.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM watched_me_table LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int titlePartIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "titlePart");
            int posterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster");
            int startAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
            int stopAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stopAt");
            int progIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progId");
            int channelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel");
            int tsOffsetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tsOffset");
            int detailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detail");
            int timeFlagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeFlagAddToWatchedMe");
            int categoryIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int qualityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int ratingImdbIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ratingImdb");
            // moveToFirst is false on an empty result, which is what makes the method return null.
            if (cursor.moveToFirst()) {
                mediatekaProgram = new MediatekaProgram();
                mediatekaProgram.setId(cursor.getInt(idIndex));
                mediatekaProgram.setTitle(cursor.getString(titleIndex));
                mediatekaProgram.setTitlePart(cursor.getString(titlePartIndex));
                mediatekaProgram.setPoster(cursor.getString(posterIndex));
                mediatekaProgram.setStartAt(cursor.getLong(startAtIndex));
                mediatekaProgram.setStopAt(cursor.getLong(stopAtIndex));
                mediatekaProgram.setProgId(cursor.isNull(progIdIndex) ? null : Integer.valueOf(cursor.getInt(progIdIndex)));
                mediatekaProgram.setChannel(this.channelConverter.toChannel(cursor.getString(channelIndex)));
                mediatekaProgram.setTsOffset(cursor.getInt(tsOffsetIndex));
                mediatekaProgram.setDetail(cursor.getString(detailIndex));
                mediatekaProgram.setTimeFlagAddToWatchedMe(cursor.getLong(timeFlagIndex));
                mediatekaProgram.setCategoryId(cursor.getInt(categoryIdIndex));
                mediatekaProgram.setQuality(this.qualityConverter.to(cursor.getInt(qualityIndex)));
                mediatekaProgram.setRatingImdb(cursor.getFloat(ratingImdbIndex));
            } else {
                mediatekaProgram = null;
            }
            return mediatekaProgram;
        } finally {
            // The cursor is closed before query.release(), and both run even if a read throws.
            cursor.close();
            query.release();
        }
    }

    // Returns the row with the largest timeFlagAddToWatchedMe, the same row getAll would list
    // first, or null on an empty table. With flags 5, 9 and 7 stored, the program flagged 9 comes
    // back. Runs synchronously on the caller's thread.
    @Override // com.lorranix.ngtv.data.database.dao.WatchedMeDao
    public MediatekaProgram getLatestProgram() {
        MediatekaProgram mediatekaProgram;
        // Acquired per call and released in the finally below, so each call hands its query back
        // as soon as it finishes.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM watched_me_table ORDER BY timeFlagAddToWatchedMe DESC  LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int titlePartIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "titlePart");
            int posterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster");
            int startAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
            int stopAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stopAt");
            int progIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progId");
            int channelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "channel");
            int tsOffsetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tsOffset");
            int detailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detail");
            int timeFlagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeFlagAddToWatchedMe");
            int categoryIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int qualityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int ratingImdbIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ratingImdb");
            // An empty table makes moveToFirst false, which gives null.
            if (cursor.moveToFirst()) {
                mediatekaProgram = new MediatekaProgram();
                mediatekaProgram.setId(cursor.getInt(idIndex));
                mediatekaProgram.setTitle(cursor.getString(titleIndex));
                mediatekaProgram.setTitlePart(cursor.getString(titlePartIndex));
                mediatekaProgram.setPoster(cursor.getString(posterIndex));
                mediatekaProgram.setStartAt(cursor.getLong(startAtIndex));
                mediatekaProgram.setStopAt(cursor.getLong(stopAtIndex));
                mediatekaProgram.setProgId(cursor.isNull(progIdIndex) ? null : Integer.valueOf(cursor.getInt(progIdIndex)));
                mediatekaProgram.setChannel(this.channelConverter.toChannel(cursor.getString(channelIndex)));
                mediatekaProgram.setTsOffset(cursor.getInt(tsOffsetIndex));
                mediatekaProgram.setDetail(cursor.getString(detailIndex));
                mediatekaProgram.setTimeFlagAddToWatchedMe(cursor.getLong(timeFlagIndex));
                mediatekaProgram.setCategoryId(cursor.getInt(categoryIdIndex));
                mediatekaProgram.setQuality(this.qualityConverter.to(cursor.getInt(qualityIndex)));
                mediatekaProgram.setRatingImdb(cursor.getFloat(ratingImdbIndex));
            } else {
                mediatekaProgram = null;
            }
            return mediatekaProgram;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
