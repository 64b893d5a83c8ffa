package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.m;
import androidx.room.p;

import com.lorranix.ngtv.data.models.channel.RecommendChannel;

import io.reactivex.a_2;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores recommend_channels rows behind the KinozalDao interface. Every column may be null on
 * write. The numeric ones are restored to null on read through isNull.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendChannelsDaoImpl implements KinozalDao {
    private final RoomDatabase database;

    private final androidx.room.c<RecommendChannel> insertionAdapter;

    private final p deleteByChannelStatement;

    private final p deleteAllStatement;

    public RecommendChannelsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.c<RecommendChannel>(roomDatabase) {
            @Override
            public String a() {
                // The seven placeholders follow the column order listed. OR REPLACE lets a row
                // that clashes on a key or unique constraint overwrite the stored one.
                return "INSERT OR REPLACE INTO `recommend_channels` (`channel_id`,`homescreen_channel_id`,`title`,`description`,`programm_id`,`programm_uri`,`poster_art_uri`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f supportSQLiteStatement, RecommendChannel recommendChannel) {
                // channel_id is bound as an int, and homescreen_channel_id and programm_id as
                // longs. The reads in getAll use getInt and getLong to match.
                if (recommendChannel.getChannelId() == null) {
                    supportSQLiteStatement.a(1);
                } else {
                    supportSQLiteStatement.a(1, recommendChannel.getChannelId().intValue());
                }
                if (recommendChannel.getHomescreenChannelId() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, recommendChannel.getHomescreenChannelId().longValue());
                }
                if (recommendChannel.getTitle() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, recommendChannel.getTitle());
                }
                if (recommendChannel.getDescription() == null) {
                    supportSQLiteStatement.a(4);
                } else {
                    supportSQLiteStatement.a(4, recommendChannel.getDescription());
                }
                if (recommendChannel.getProgrammId() == null) {
                    supportSQLiteStatement.a(5);
                } else {
                    supportSQLiteStatement.a(5, recommendChannel.getProgrammId().longValue());
                }
                if (recommendChannel.getProgrammUri() == null) {
                    supportSQLiteStatement.a(6);
                } else {
                    supportSQLiteStatement.a(6, recommendChannel.getProgrammUri());
                }
                if (recommendChannel.getPosterArtUri() == null) {
                    supportSQLiteStatement.a(7);
                } else {
                    supportSQLiteStatement.a(7, recommendChannel.getPosterArtUri());
                }
            }
        };
        this.deleteByChannelStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM recommend_channels WHERE channel_id= ?";
            }
        };
        this.deleteAllStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM recommend_channels";
            }
        };
    }

    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public void insert(List<RecommendChannel> list) {
        this.database.f();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.g();
        try {
            this.insertionAdapter.a(list);
            this.database.k();
        } finally {
            this.database.h();
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public a_2 deleteAll() {
        // The delete runs inside call(). The statement from c() is returned through a(statement)
        // in finally, on success or failure.
        return a_2.a(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                androidx.j.a.f statement = RecommendChannelsDaoImpl.this.deleteAllStatement.c();
                RecommendChannelsDaoImpl.this.database.g();
                try {
                    statement.a();
                    RecommendChannelsDaoImpl.this.database.k();
                    return null;
                } finally {
                    RecommendChannelsDaoImpl.this.database.h();
                    RecommendChannelsDaoImpl.this.deleteAllStatement.a(statement);
                }
            }
        });
    }

    @Override // com.lorranix.ngtv.data.database.dao.KinozalDao
    public t<List<RecommendChannel>> getAll() {
        // query is shared by all call() invocations. a() on it runs only from finalize, when the
        // Callable is collected.
        final androidx.room.l query = androidx.room.l.a("SELECT * FROM recommend_channels", 0);
        return m.a(new Callable<List<RecommendChannel>>() {
            @Override // java.lang.Object
            protected void finalize() {
                query.a();
            }

            @Override // java.util.concurrent.Callable
            public List<RecommendChannel> call() throws Exception {
                Cursor cursor = androidx.room.b.c.a(RecommendChannelsDaoImpl.this.database, query, false, null);
                try {
                    int channelIdIndex = androidx.room.b.b.a(cursor, "channel_id");
                    int homescreenChannelIdIndex = androidx.room.b.b.a(cursor, "homescreen_channel_id");
                    int titleIndex = androidx.room.b.b.a(cursor, "title");
                    int descriptionIndex = androidx.room.b.b.a(cursor, "description");
                    int programmIdIndex = androidx.room.b.b.a(cursor, "programm_id");
                    int programmUriIndex = androidx.room.b.b.a(cursor, "programm_uri");
                    int posterArtUriIndex = androidx.room.b.b.a(cursor, "poster_art_uri");
                    // There is no ORDER BY, so row order is not guaranteed. An empty table gives
                    // an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RecommendChannel recommendChannel = new RecommendChannel();
                        // isNull keeps NULL ids as null, and getString yields null for NULL text
                        // columns, so a null written by the binder reads back as null.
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
                    cursor.close();
                }
            }
        });
    }
}
