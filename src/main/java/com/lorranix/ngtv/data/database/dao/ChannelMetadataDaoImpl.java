package com.lorranix.ngtv.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.m;
import androidx.room.p;

import com.lorranix.ngtv.data.models.MetadataChannel;

import io.reactivex.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes and reads metadata_channel rows. Some column names differ from the field names, so keep
 * the insert binder and getAll's reads aligned by position and name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelMetadataDaoImpl implements ChannelMetadataDao {
    private final RoomDatabase database;

    private final androidx.room.c<MetadataChannel> insertionAdapter;

    private final p updateUnblockedStatement;

    private final p deleteAllStatement;

    private final p deleteByChannelStatement;

    public ChannelMetadataDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.c<MetadataChannel>(roomDatabase) {
            @Override
            public String a() {
                // nullif(?, 0) writes a uid of 0 as NULL, while uid 7 is written as 7. OR REPLACE
                // overwrites a row that clashes on a key or unique constraint.
                return "INSERT OR REPLACE INTO `metadata_channel` (`uid`,`channel_id`,`channel_url`,`favorite`,`blocked`,`aspectRatio`,`preferAudioLang`,`preferVideoHeightMax`,`unblocked_adult`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f supportSQLiteStatement, MetadataChannel metadataChannel) {
                supportSQLiteStatement.a(1, metadataChannel.getUid());
                if (metadataChannel.getChannelId() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, metadataChannel.getChannelId().intValue());
                }
                if (metadataChannel.getChannelUrl() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, metadataChannel.getChannelUrl());
                }
                // Booleans are stored as 1 or 0. They are read back as true for any nonzero value,
                // so a stored 2 also reads as true.
                supportSQLiteStatement.a(4, (long) (metadataChannel.isFavorite() ? 1 : 0));
                supportSQLiteStatement.a(5, (long) (metadataChannel.isBlocked() ? 1 : 0));
                supportSQLiteStatement.a(6, metadataChannel.getAspectRatio());
                if (metadataChannel.getPreferAudioLang() == null) {
                    supportSQLiteStatement.a(7);
                } else {
                    supportSQLiteStatement.a(7, metadataChannel.getPreferAudioLang());
                }
                supportSQLiteStatement.a(8, metadataChannel.getPreferVideoHeightMax());
                // Column 9, unblocked_adult, is written from isLocked, and getAll reads it back
                // into setLocked.
                supportSQLiteStatement.a(9, (long) (metadataChannel.isLocked() ? 1 : 0));
            }
        };
        this.updateUnblockedStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "UPDATE metadata_channel SET unblocked_adult=? WHERE channel_id=?";
            }
        };
        this.deleteAllStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM metadata_channel";
            }
        };
        this.deleteByChannelStatement = new p(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM metadata_channel WHERE channel_id LIKE ?";
            }
        };
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public void insert(MetadataChannel metadataChannel) {
        // h() in finally runs whether or not the insert throws. k() is reached only on a normal
        // return.
        this.database.f();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.g();
        try {
            this.insertionAdapter.a(metadataChannel);
            this.database.k();
        } finally {
            this.database.h();
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public void deleteAll() {
        this.database.f();
        // The statement from c() goes back through a(statement) in finally, after h(), on every
        // path.
        androidx.j.a.f statement = this.deleteAllStatement.c();
        this.database.g();
        try {
            statement.a();
            this.database.k();
        } finally {
            this.database.h();
            this.deleteAllStatement.a(statement);
        }
    }

    @Override // com.lorranix.ngtv.data.database.dao.ChannelMetadataDao
    public g_2<List<MetadataChannel>> getAll() {
        final androidx.room.l query = androidx.room.l.a("SELECT * FROM metadata_channel", 0);
        return m.a(this.database, false, new String[]{"metadata_channel"}, new Callable<List<MetadataChannel>>() {
            @Override // java.lang.Object
            protected void finalize() {
                query.a();
            }

            @Override // java.util.concurrent.Callable
            public List<MetadataChannel> call() throws Exception {
                Cursor cursor = androidx.room.b.c.a(ChannelMetadataDaoImpl.this.database, query, false, null);
                try {
                    int uidIndex = androidx.room.b.b.a(cursor, "uid");
                    int channelIdIndex = androidx.room.b.b.a(cursor, "channel_id");
                    int channelUrlIndex = androidx.room.b.b.a(cursor, "channel_url");
                    int favoriteIndex = androidx.room.b.b.a(cursor, "favorite");
                    int blockedIndex = androidx.room.b.b.a(cursor, "blocked");
                    int aspectRatioIndex = androidx.room.b.b.a(cursor, "aspectRatio");
                    int preferAudioLangIndex = androidx.room.b.b.a(cursor, "preferAudioLang");
                    int preferVideoHeightMaxIndex = androidx.room.b.b.a(cursor, "preferVideoHeightMax");
                    int unblockedAdultIndex = androidx.room.b.b.a(cursor, "unblocked_adult");
                    // There is no ORDER BY, so rows arrive in no guaranteed order. An empty table
                    // yields an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MetadataChannel metadataChannel = new MetadataChannel();
                        metadataChannel.setUid(cursor.getInt(uidIndex));
                        // channel_id is nullable, and isNull keeps a stored NULL as null instead
                        // of a number.
                        metadataChannel.setChannelId(cursor.isNull(channelIdIndex) ? null : Integer.valueOf(cursor.getInt(channelIdIndex)));
                        metadataChannel.setChannelUrl(cursor.getString(channelUrlIndex));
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
                    cursor.close();
                }
            }
        });
    }
}
