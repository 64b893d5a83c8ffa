/*
 * Stores and reads series_positions rows through Room. insertSeries writes one SeriesPosition with
 * INSERT OR REPLACE, and getSeriesByVideoId returns every row whose idVideo equals the given id.
 * Both return RxJava types built with fromCallable, so the database is touched only when a
 * subscriber arrives, and again on each subscription. The insertion adapter is compiled once in
 * the constructor and shared by every insert on the same RoomDatabase.
 */
package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.lorranix.ngtv.kinozal.data.model.SeriesPosition;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"deprecation", "unchecked"})
public final class SeriesPositionsDaoImpl implements SeriesDao {
    // The RoomDatabase that all transactions and queries here run against.
    private final RoomDatabase database;

    // Compiled once and reused. bind fills the eight placeholders by position, in the column order
    // written in createQuery.
    private final androidx.room.EntityInsertionAdapter<SeriesPosition> insertionAdapter;

    public SeriesPositionsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SeriesPosition>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that collides on a unique key replace the stored
                // one, so writing a position again for the same key overwrites it rather than
                // failing.
                return "INSERT OR REPLACE INTO `series_positions` (`idSeries`,`idVideo`,`season`,`series`,`seenDate`,`languageSelect`,`seenDot`,`durationVideoSec`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, SeriesPosition seriesPosition) {
                // idSeries, idVideo, season and series are bound with no null check and read back
                // with getInt.
                supportSQLiteStatement.bindLong(1, seriesPosition.getIdSeries());
                supportSQLiteStatement.bindLong(2, seriesPosition.getIdVideo());
                supportSQLiteStatement.bindLong(3, seriesPosition.getSeason());
                supportSQLiteStatement.bindLong(4, seriesPosition.getSeries());
                // seenDate and seenDot are read back with getLong, so their full long range
                // round-trips.
                supportSQLiteStatement.bindLong(5, seriesPosition.getSeenDate());
                // A null languageSelect is stored as SQL NULL and read back as null by getString.
                if (seriesPosition.getLanguageSelect() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, seriesPosition.getLanguageSelect());
                }
                supportSQLiteStatement.bindLong(7, seriesPosition.getSeenDot());
                // durationVideoSec is the only nullable number here: null becomes SQL NULL and is
                // read back as null, not 0.
                if (seriesPosition.getDurationVideoSec() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, seriesPosition.getDurationVideoSec().longValue());
                }
            }
        };
    }

    // seriesPosition is captured when insertSeries is called, so every subscription to the
    // Completable writes those same values. Nothing is written without a subscription.
    @Override // com.lorranix.ngtv.data.database.dao.SeriesDao
    public Completable insertSeries(final SeriesPosition seriesPosition) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                RoomDatabase roomDatabase = SeriesPositionsDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the row back. The Completable then reports that error.
                    SeriesPositionsDaoImpl.this.insertionAdapter.insert(seriesPosition);
                    SeriesPositionsDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    SeriesPositionsDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    // videoId is bound into the query here, before the Single exists, so every subscription reads
    // rows for that same id. For example, getSeriesByVideoId(42) always runs WHERE idVideo = 42.
    @Override // com.lorranix.ngtv.data.database.dao.SeriesDao
    public Single<List<SeriesPosition>> getSeriesByVideoId(int videoId) {
        // One argument slot is reserved for the idVideo placeholder filled just below.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM series_positions WHERE idVideo = ?", 1);
        query.bindLong(1, videoId);
        return Single.fromCallable(new Callable<List<SeriesPosition>>() {
            // query is reused by every call(). release() on it runs only from finalize, when the
            // Callable is collected.
            @Override // java.lang.Object
            protected void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public List<SeriesPosition> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(SeriesPositionsDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are resolved by name once before the loop. A missing column
                    // throws before any row is read.
                    int idSeriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "idSeries");
                    int idVideoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "idVideo");
                    int seasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int seriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "series");
                    int seenDateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seenDate");
                    int languageSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "languageSelect");
                    int seenDotIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seenDot");
                    int durationVideoSecIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationVideoSec");
                    // Sized to the row count, so a video with no stored positions gives an empty
                    // list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SeriesPosition seriesPosition = new SeriesPosition();
                        seriesPosition.setIdSeries(cursor.getInt(idSeriesIndex));
                        seriesPosition.setIdVideo(cursor.getInt(idVideoIndex));
                        seriesPosition.setSeason(cursor.getInt(seasonIndex));
                        seriesPosition.setSeries(cursor.getInt(seriesIndex));
                        seriesPosition.setSeenDate(cursor.getLong(seenDateIndex));
                        seriesPosition.setLanguageSelect(cursor.getString(languageSelectIndex));
                        seriesPosition.setSeenDot(cursor.getLong(seenDotIndex));
                        // isNull is checked first so a NULL duration stays null instead of
                        // becoming a number from getLong.
                        seriesPosition.setDurationVideoSec(cursor.isNull(durationVideoSecIndex) ? null : Long.valueOf(cursor.getLong(durationVideoSecIndex)));
                        arrayList.add(seriesPosition);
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
