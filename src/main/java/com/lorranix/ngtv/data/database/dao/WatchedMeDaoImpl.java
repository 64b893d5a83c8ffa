package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.m;
import androidx.room.p;

import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram;
import com.lorranix.ngtv.mediateka.data.model.QualityConverter;

import io.reactivex.a_2;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes MediatekaProgram rows into watched_me_table and reads them back field by field. If a
 * column is added or renamed, the INSERT column list, the bind positions and the reads in getAll,
 * getLastPrograms and getLatestProgram must all change together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchedMeDaoImpl implements MediatekaWatchedMeDao2 {
    // MediatekaProgram also provides the channel <-> String conversion
    private final MediatekaProgram channelConverter;

    private final QualityConverter qualityConverter;

    private final RoomDatabase database;

    private final androidx.room.c<MediatekaProgram> insertionAdapter;

    private final p deleteAllStatement;

    private final p deleteBeforeStatement;

    private final p deleteAllProgramsStatement;

    public WatchedMeDaoImpl(RoomDatabase roomDatabase) {

        // This instance is used only for conversion: fromChannel when writing and toChannel when
        // reading.
        this.channelConverter = new MediatekaProgram();

        // from() on write and to() on read must stay inverses. Otherwise quality drifts on every
        // save-and-load round trip.
        this.qualityConverter = new QualityConverter();

        this.database = roomDatabase;

        // Binds one MediatekaProgram into the 14 placeholders. Placeholder n takes the nth column
        // named in the INSERT.
        this.insertionAdapter = new androidx.room.c<MediatekaProgram>(roomDatabase) {
            @Override
            public String a() {
                // OR REPLACE makes a row that clashes with a stored one on a key or unique
                // constraint replace it instead of failing the insert.
                return "INSERT OR REPLACE INTO `watched_me_table` (`id`,`title`,`titlePart`,`poster`,`startAt`,`stopAt`,`progId`,`channel`,`tsOffset`,`detail`,`timeFlagAddToWatchedMe`,`categoryId`,`quality`,`ratingImdb`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f supportSQLiteStatement, MediatekaProgram mediatekaProgram) {
                // id, startAt, stopAt, tsOffset, timeFlagAddToWatchedMe, categoryId, quality and
                // ratingImdb are bound on every path. Only title, titlePart, poster, progId,
                // channel and detail have a null branch.
                supportSQLiteStatement.a(1, mediatekaProgram.getId());
                if (mediatekaProgram.getTitle() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, mediatekaProgram.getTitle());
                }
                if (mediatekaProgram.getTitlePart() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, mediatekaProgram.getTitlePart());
                }
                if (mediatekaProgram.getPoster() == null) {
                    supportSQLiteStatement.a(4);
                } else {
                    supportSQLiteStatement.a(4, mediatekaProgram.getPoster());
                }
                supportSQLiteStatement.a(5, mediatekaProgram.getStartAt());
                supportSQLiteStatement.a(6, mediatekaProgram.getStopAt());
                if (mediatekaProgram.getProgId() == null) {
                    supportSQLiteStatement.a(7);
                } else {
                    supportSQLiteStatement.a(7, mediatekaProgram.getProgId().intValue());
                }
                // The converter's result is what gets null-checked, not the Channel itself. Any
                // null that fromChannel returns takes the one-argument branch.
                String fromChannel = WatchedMeDaoImpl.this.channelConverter.fromChannel(mediatekaProgram.getChannel());
                if (fromChannel == null) {
                    supportSQLiteStatement.a(8);
                } else {
                    supportSQLiteStatement.a(8, fromChannel);
                }
                supportSQLiteStatement.a(9, mediatekaProgram.getTsOffset());
                if (mediatekaProgram.getDetail() == null) {
                    supportSQLiteStatement.a(10);
                } else {
                    supportSQLiteStatement.a(10, mediatekaProgram.getDetail());
                }
                supportSQLiteStatement.a(11, mediatekaProgram.getTimeFlagAddToWatchedMe());
                supportSQLiteStatement.a(12, mediatekaProgram.getCategoryId());
                // Quality is stored as the converter's output. The reads take this column with
                // cursor.getInt before passing it to to().
                supportSQLiteStatement.a(13, WatchedMeDaoImpl.this.qualityConverter.from(mediatekaProgram.getQuality()));
                supportSQLiteStatement.a(14, mediatekaProgram.getRatingImdb());
            }
        };

        this.deleteAllStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE  FROM watched_me_table";
            }
        };

        this.deleteBeforeStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE  FROM watched_me_table WHERE startAt < ?";
            }
        };

        this.deleteAllProgramsStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM watched_me_table";
            }
        };
    }

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public a_2 insert(final MediatekaProgram mediatekaProgram) {
        return a_2.a(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                RoomDatabase roomDatabase = WatchedMeDaoImpl.this.database;
                roomDatabase.g();
                try {
                    WatchedMeDaoImpl.this.insertionAdapter.a(mediatekaProgram);
                    WatchedMeDaoImpl.this.database.k();
                    return null;
                } finally {
                    WatchedMeDaoImpl.this.database.h();
                }
            }
        });
    }

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public boolean hasAvailablePrograms(long time) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.g();
        try {
            boolean hasAvailablePrograms = MediatekaWatchedMeDao2.DefaultImpls.hasAvailablePrograms(this, time);
            this.database.k();
            return hasAvailablePrograms;
        } finally {
            this.database.h();
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public void deleteProgramsLaterThan(long time) {
        this.database.f();
        // The statement obtained from c() is handed back through a(statement) in finally, after
        // h(), on success and failure alike.
        androidx.j.a.f statement = this.deleteBeforeStatement.c();
        statement.a(1, time);
        this.database.g();
        try {
            statement.a();
            this.database.k();
        } finally {
            this.database.h();
            this.deleteBeforeStatement.a(statement);
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public t<List<MediatekaProgram>> getAll() {
        // Newest flag first: rows flagged 100, 300 and 200 come back as 300, 200, 100. Equal flags
        // have no defined order.
        final androidx.room.l query = androidx.room.l.a("SELECT * FROM watched_me_table ORDER BY timeFlagAddToWatchedMe DESC", 0);
        return m.a(new Callable<List<MediatekaProgram>>() {
            // query is reused by every call(). a() on it runs only from finalize, when the garbage
            // collector reclaims this Callable, at no fixed time.
            @Override // java.lang.Object
            protected void finalize() {
                query.a();
            }

            @Override // java.util.concurrent.Callable
            public List<MediatekaProgram> call() throws Exception {
                Cursor cursor = androidx.room.b.c.a(WatchedMeDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = androidx.room.b.b.a(cursor, "id");
                    int titleIndex = androidx.room.b.b.a(cursor, "title");
                    int titlePartIndex = androidx.room.b.b.a(cursor, "titlePart");
                    int posterIndex = androidx.room.b.b.a(cursor, "poster");
                    int startAtIndex = androidx.room.b.b.a(cursor, "startAt");
                    int stopAtIndex = androidx.room.b.b.a(cursor, "stopAt");
                    int progIdIndex = androidx.room.b.b.a(cursor, "progId");
                    int channelIndex = androidx.room.b.b.a(cursor, "channel");
                    int tsOffsetIndex = androidx.room.b.b.a(cursor, "tsOffset");
                    int detailIndex = androidx.room.b.b.a(cursor, "detail");
                    int timeFlagIndex = androidx.room.b.b.a(cursor, "timeFlagAddToWatchedMe");
                    int categoryIdIndex = androidx.room.b.b.a(cursor, "categoryId");
                    int qualityIndex = androidx.room.b.b.a(cursor, "quality");
                    int ratingImdbIndex = androidx.room.b.b.a(cursor, "ratingImdb");
                    // Sized from getCount so the list never grows while filling. An empty table
                    // yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MediatekaProgram mediatekaProgram = new MediatekaProgram();
                        mediatekaProgram.setId(cursor.getInt(idIndex));
                        mediatekaProgram.setTitle(cursor.getString(titleIndex));
                        mediatekaProgram.setTitlePart(cursor.getString(titlePartIndex));
                        mediatekaProgram.setPoster(cursor.getString(posterIndex));
                        mediatekaProgram.setStartAt(cursor.getLong(startAtIndex));
                        mediatekaProgram.setStopAt(cursor.getLong(stopAtIndex));
                        // isNull keeps a stored NULL progId as null rather than turning it into a
                        // number.
                        mediatekaProgram.setProgId(cursor.isNull(progIdIndex) ? null : Integer.valueOf(cursor.getInt(progIdIndex)));
                        // toChannel receives whatever getString returns, including null for a NULL
                        // column.
                        mediatekaProgram.setChannel(WatchedMeDaoImpl.this.channelConverter.toChannel(cursor.getString(channelIndex)));
                        mediatekaProgram.setTsOffset(cursor.getInt(tsOffsetIndex));
                        mediatekaProgram.setDetail(cursor.getString(detailIndex));
                        mediatekaProgram.setTimeFlagAddToWatchedMe(cursor.getLong(timeFlagIndex));
                        mediatekaProgram.setCategoryId(cursor.getInt(categoryIdIndex));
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

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public MediatekaProgram getLastPrograms() {
        MediatekaProgram mediatekaProgram;
        androidx.room.l query = androidx.room.l.a("SELECT * FROM watched_me_table LIMIT 1", 0);
        this.database.f();
        Cursor cursor = androidx.room.b.c.a(this.database, query, false, null);
        try {
            int idIndex = androidx.room.b.b.a(cursor, "id");
            int titleIndex = androidx.room.b.b.a(cursor, "title");
            int titlePartIndex = androidx.room.b.b.a(cursor, "titlePart");
            int posterIndex = androidx.room.b.b.a(cursor, "poster");
            int startAtIndex = androidx.room.b.b.a(cursor, "startAt");
            int stopAtIndex = androidx.room.b.b.a(cursor, "stopAt");
            int progIdIndex = androidx.room.b.b.a(cursor, "progId");
            int channelIndex = androidx.room.b.b.a(cursor, "channel");
            int tsOffsetIndex = androidx.room.b.b.a(cursor, "tsOffset");
            int detailIndex = androidx.room.b.b.a(cursor, "detail");
            int timeFlagIndex = androidx.room.b.b.a(cursor, "timeFlagAddToWatchedMe");
            int categoryIdIndex = androidx.room.b.b.a(cursor, "categoryId");
            int qualityIndex = androidx.room.b.b.a(cursor, "quality");
            int ratingImdbIndex = androidx.room.b.b.a(cursor, "ratingImdb");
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
            // The cursor is closed before query.a(), and both run even if a read throws.
            cursor.close();
            query.a();
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.MediatekaWatchedMeDao2
    public MediatekaProgram getLatestProgram() {
        MediatekaProgram mediatekaProgram;
        androidx.room.l query = androidx.room.l.a("SELECT * FROM watched_me_table ORDER BY timeFlagAddToWatchedMe DESC  LIMIT 1", 0);
        this.database.f();
        Cursor cursor = androidx.room.b.c.a(this.database, query, false, null);
        try {
            int idIndex = androidx.room.b.b.a(cursor, "id");
            int titleIndex = androidx.room.b.b.a(cursor, "title");
            int titlePartIndex = androidx.room.b.b.a(cursor, "titlePart");
            int posterIndex = androidx.room.b.b.a(cursor, "poster");
            int startAtIndex = androidx.room.b.b.a(cursor, "startAt");
            int stopAtIndex = androidx.room.b.b.a(cursor, "stopAt");
            int progIdIndex = androidx.room.b.b.a(cursor, "progId");
            int channelIndex = androidx.room.b.b.a(cursor, "channel");
            int tsOffsetIndex = androidx.room.b.b.a(cursor, "tsOffset");
            int detailIndex = androidx.room.b.b.a(cursor, "detail");
            int timeFlagIndex = androidx.room.b.b.a(cursor, "timeFlagAddToWatchedMe");
            int categoryIdIndex = androidx.room.b.b.a(cursor, "categoryId");
            int qualityIndex = androidx.room.b.b.a(cursor, "quality");
            int ratingImdbIndex = androidx.room.b.b.a(cursor, "ratingImdb");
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
            query.a();
        }
    }

}
