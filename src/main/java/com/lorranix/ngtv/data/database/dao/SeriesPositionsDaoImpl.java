package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.m;

import com.lorranix.ngtv.kinozal.data.model.SeriesPosition;

import io.reactivex.a_2;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores playback positions in series_positions. Only languageSelect and durationVideoSec can be
 * null. Every other field is a primitive, bound and read directly.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class SeriesPositionsDaoImpl implements SeriesDao {
    private final RoomDatabase database;

    private final androidx.room.c<SeriesPosition> insertionAdapter;

    public SeriesPositionsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.c<SeriesPosition>(roomDatabase) {
            @Override
            public String a() {
                // OR REPLACE makes a save that clashes with a stored row on a key or unique
                // constraint overwrite it instead of adding a second row.
                return "INSERT OR REPLACE INTO `series_positions` (`idSeries`,`idVideo`,`season`,`series`,`seenDate`,`languageSelect`,`seenDot`,`durationVideoSec`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f supportSQLiteStatement, SeriesPosition seriesPosition) {
                supportSQLiteStatement.a(1, seriesPosition.getIdSeries());
                supportSQLiteStatement.a(2, seriesPosition.getIdVideo());
                supportSQLiteStatement.a(3, seriesPosition.getSeason());
                supportSQLiteStatement.a(4, seriesPosition.getSeries());
                supportSQLiteStatement.a(5, seriesPosition.getSeenDate());
                if (seriesPosition.getLanguageSelect() == null) {
                    supportSQLiteStatement.a(6);
                } else {
                    supportSQLiteStatement.a(6, seriesPosition.getLanguageSelect());
                }
                supportSQLiteStatement.a(7, seriesPosition.getSeenDot());
                // durationVideoSec is a boxed Long. A null takes the one-argument branch and is
                // read back as null through isNull.
                if (seriesPosition.getDurationVideoSec() == null) {
                    supportSQLiteStatement.a(8);
                } else {
                    supportSQLiteStatement.a(8, seriesPosition.getDurationVideoSec().longValue());
                }
            }
        };
    }

    @Override // com.lorranix.ngtv.data.database.dao.SeriesDao
    public a_2 insertSeries(final SeriesPosition seriesPosition) {
        return a_2.a(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                RoomDatabase roomDatabase = SeriesPositionsDaoImpl.this.database;
                roomDatabase.g();
                try {
                    SeriesPositionsDaoImpl.this.insertionAdapter.a(seriesPosition);
                    SeriesPositionsDaoImpl.this.database.k();
                    return null;
                } finally {
                    SeriesPositionsDaoImpl.this.database.h();
                }
            }
        });
    }

    @Override // com.lorranix.ngtv.data.database.dao.SeriesDao
    public t<List<SeriesPosition>> getSeriesByVideoId(int videoId) {
        // Filters on idVideo only, with no ORDER BY. Every stored season and series for that video
        // comes back in no guaranteed order, and no match gives an empty list.
        final androidx.room.l query = androidx.room.l.a("SELECT * FROM series_positions WHERE idVideo = ?", 1);
        query.a(1, videoId);
        return m.a(new Callable<List<SeriesPosition>>() {
            // query is reused by every call(). a() on it runs only from finalize, when the
            // Callable is collected.
            @Override // java.lang.Object
            protected void finalize() {
                query.a();
            }

            @Override // java.util.concurrent.Callable
            public List<SeriesPosition> call() throws Exception {
                Cursor cursor = androidx.room.b.c.a(SeriesPositionsDaoImpl.this.database, query, false, null);
                try {
                    int idSeriesIndex = androidx.room.b.b.a(cursor, "idSeries");
                    int idVideoIndex = androidx.room.b.b.a(cursor, "idVideo");
                    int seasonIndex = androidx.room.b.b.a(cursor, "season");
                    int seriesIndex = androidx.room.b.b.a(cursor, "series");
                    int seenDateIndex = androidx.room.b.b.a(cursor, "seenDate");
                    int languageSelectIndex = androidx.room.b.b.a(cursor, "languageSelect");
                    int seenDotIndex = androidx.room.b.b.a(cursor, "seenDot");
                    int durationVideoSecIndex = androidx.room.b.b.a(cursor, "durationVideoSec");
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
                        seriesPosition.setDurationVideoSec(cursor.isNull(durationVideoSecIndex) ? null : Long.valueOf(cursor.getLong(durationVideoSecIndex)));
                        arrayList.add(seriesPosition);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

}
