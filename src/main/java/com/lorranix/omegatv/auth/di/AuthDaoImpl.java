/*
 * Implements AuthDao on a Room database with two SQLite tables, ApiAnswerBase and DeviceBindInfo.
 * The constructor prepares one insert, one delete and one update adapter per table. Each adapter
 * pairs an SQL text with a bind method that copies entity getters into numbered placeholders,
 * turning booleans into 0/1 and nested objects into strings through three converters. Inserts run
 * inside a transaction on the shared database. findById wraps a prepared SELECT in an RxJava
 * Observable that runs the read again whenever Room reports a change to ApiAnswerBase, reversing
 * the same conversions column by column.
 */
package com.lorranix.omegatv.auth.di;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorranix.omegatv.auth.data.api.response.ApiAnswerBase;
import com.lorranix.omegatv.auth.data.api.response.CompanyResponse;
import com.lorranix.omegatv.auth.data.api.response.DeviceBindInfo;
import com.lorranix.omegatv.auth.data.api.response.MessageConverter;
import com.lorranix.omegatv.auth.data.api.response.Promo;
import com.lorranix.omegatv.auth.data.api.response.PromoConverter;
import com.lorranix.omegatv.auth.data.api.response.TypeError;
import com.lorranix.omegatv.auth.data.api.response.TypeErrorConverter;

import java.util.concurrent.Callable;

public final class AuthDaoImpl implements AuthDao {
  /**
   * Shared by every adapter and by findById; its invalidation tracker is what triggers the
   * Observable's re-queries.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ApiAnswerBase> apiAnswerBaseInsertionAdapter;

  private final EntityInsertionAdapter<DeviceBindInfo> deviceBindInfoInsertionAdapter;

  /**
   * The delete and update adapters match rows by id alone, the primary key of both tables.
   */
  private final EntityDeletionOrUpdateAdapter<ApiAnswerBase> apiAnswerBaseDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DeviceBindInfo> deviceBindInfoDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter<ApiAnswerBase> apiAnswerBaseUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<DeviceBindInfo> deviceBindInfoUpdateAdapter;

  /**
   * The converters are kept per DAO instance and reused by both the write binds and the read in
   * findById, so whatever one direction writes must be accepted by the reverse method.
   */
  private final MessageConverter __messageConverter = new MessageConverter();

  private final TypeErrorConverter __typeErrorConverter = new TypeErrorConverter();

  private final PromoConverter __promoConverter = new PromoConverter();

  public AuthDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.apiAnswerBaseInsertionAdapter = new EntityInsertionAdapter<ApiAnswerBase>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a second answer with the same id overwrites the stored row
        // instead of failing; saving two answers with id 1 leaves only the second.
        return "INSERT OR REPLACE INTO `ApiAnswerBase`(`id`,`errorCode`,`errorMsg`,`interval`,`uniq`,`token`,`company`,`typeError`,`isResponseSuccessful`,`playlistUrl`,`epgBaseUrl`,`playlistToken`,`customCdn`,`event`,`timeshiftCdn`,`clientIP`,`promo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAnswerBase value) {
        // Placeholder indexes follow the column order of the INSERT text, from 1 for id to 17 for
        // promo. Reordering either side without the other silently stores values in the wrong
        // columns.
        stmt.bindLong(1, value.getId());
        // bindLong takes a primitive, so each boxed value is null-checked first, because unboxing
        // a null Integer would throw NullPointerException. A null becomes SQL NULL.
        if (value.getErrorCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getErrorCode());
        }
        if (value.getErrorMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErrorMsg());
        }
        if (value.getInterval() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getInterval());
        }
        if (value.getUniq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUniq());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        // The company object is stored as a JSON string in a TEXT column; if the converter returns
        // null, the column gets NULL.
        final String _tmp;
        _tmp = __messageConverter.toJson(value.getCompany());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        // TypeError is turned into text by fromTypeError; findById uses toTypeError to turn it
        // back.
        _tmp_1 = __typeErrorConverter.fromTypeError(value.getTypeError());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // The nullable Boolean maps to three states: true becomes 1, false becomes 0, and null
        // becomes NULL, so an unknown value survives the round trip.
        final Integer _tmp_2;
        if (value.isResponseSuccessful() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isResponseSuccessful() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getPlaylistUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaylistUrl());
        }
        if (value.getEpgBaseUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEpgBaseUrl());
        }
        if (value.getPlaylistToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlaylistToken());
        }
        if (value.getCustomCdn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomCdn());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEvent());
        }
        if (value.getTimeshiftCdn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimeshiftCdn());
        }
        if (value.getClientIP() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClientIP());
        }
        // Promo is stored as text through fromPromo, mirrored by toPromo on read.
        final String _tmp_3;
        _tmp_3 = __promoConverter.fromPromo(value.getPromo());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
      }
    };
    this.deviceBindInfoInsertionAdapter = new EntityInsertionAdapter<DeviceBindInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE keeps the existing row when the id already exists, so a later
        // DeviceBindInfo with the same id is dropped without error, whereas ApiAnswerBase rows are
        // replaced.
        return "INSERT OR IGNORE INTO `DeviceBindInfo`(`id`,`b2c`,`idCompany`,`idCustomer`,`newDevice`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBindInfo value) {
        // Values are bound without null checks, matching the table's NOT NULL columns. The two
        // flags become 1 for true and 0 for false.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isB2c() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getIdCompany());
        stmt.bindLong(4, value.getIdCustomer());
        final int _tmp_1;
        _tmp_1 = value.isNewDevice() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.apiAnswerBaseDeletionAdapter = new EntityDeletionOrUpdateAdapter<ApiAnswerBase>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so deleting needs nothing but the entity's id.
        return "DELETE FROM `ApiAnswerBase` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAnswerBase value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.deviceBindInfoDeletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceBindInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DeviceBindInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBindInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.apiAnswerBaseUpdateAdapter = new EntityDeletionOrUpdateAdapter<ApiAnswerBase>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, as the new value in SET and as the key in WHERE. OR ABORT makes a
        // constraint conflict abort the statement rather than replace rows.
        return "UPDATE OR ABORT `ApiAnswerBase` SET `id` = ?,`errorCode` = ?,`errorMsg` = ?,`interval` = ?,`uniq` = ?,`token` = ?,`company` = ?,`typeError` = ?,`isResponseSuccessful` = ?,`playlistUrl` = ?,`epgBaseUrl` = ?,`playlistToken` = ?,`customCdn` = ?,`event` = ?,`timeshiftCdn` = ?,`clientIP` = ?,`promo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiAnswerBase value) {
        // Indexes 1 to 17 repeat the insert binding exactly; only the trailing WHERE placeholder
        // is added.
        stmt.bindLong(1, value.getId());
        if (value.getErrorCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getErrorCode());
        }
        if (value.getErrorMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErrorMsg());
        }
        if (value.getInterval() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getInterval());
        }
        if (value.getUniq() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUniq());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        final String _tmp;
        _tmp = __messageConverter.toJson(value.getCompany());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __typeErrorConverter.fromTypeError(value.getTypeError());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isResponseSuccessful() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isResponseSuccessful() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getPlaylistUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaylistUrl());
        }
        if (value.getEpgBaseUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEpgBaseUrl());
        }
        if (value.getPlaylistToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlaylistToken());
        }
        if (value.getCustomCdn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomCdn());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEvent());
        }
        if (value.getTimeshiftCdn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimeshiftCdn());
        }
        if (value.getClientIP() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClientIP());
        }
        final String _tmp_3;
        _tmp_3 = __promoConverter.fromPromo(value.getPromo());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        // Placeholder 18 is the WHERE key. With id 5, both placeholder 1 and placeholder 18
        // receive 5, so the row keeps its id.
        stmt.bindLong(18, value.getId());
      }
    };
    this.deviceBindInfoUpdateAdapter = new EntityDeletionOrUpdateAdapter<DeviceBindInfo>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the ApiAnswerBase update: six placeholders, the last of which is the
        // WHERE id.
        return "UPDATE OR ABORT `DeviceBindInfo` SET `id` = ?,`b2c` = ?,`idCompany` = ?,`idCustomer` = ?,`newDevice` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBindInfo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isB2c() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getIdCompany());
        stmt.bindLong(4, value.getIdCustomer());
        final int _tmp_1;
        _tmp_1 = value.isNewDevice() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // Binding the same id to the SET and WHERE placeholders keeps the key unchanged.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insertApiAnswerBase(ApiAnswerBase apiAnswerBase) {
    // The transaction makes the single insert commit as one unit. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    database.beginTransaction();
    try {
      apiAnswerBaseInsertionAdapter.insert(apiAnswerBase);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertDeviceBindInfo(DeviceBindInfo deviceBindInfo) {
    // Same commit-or-roll-back shape as insertApiAnswerBase. endTransaction sits in finally, so a
    // failed insert never leaves a transaction open.
    database.beginTransaction();
    try {
      deviceBindInfoInsertionAdapter.insert(deviceBindInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<ApiAnswerBase> findById(long id) {
    // The query is taken from Room's pool with one argument slot and bound once here. The same
    // bound statement is reused for every run of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ApiAnswerBase WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // RxRoom runs the Callable on subscription and again whenever the invalidation tracker reports
    // a write to ApiAnswerBase, so each insert into that table re-reads the row.
    return RxRoom.createObservable(database, new String[]{"ApiAnswerBase"}, new Callable<ApiAnswerBase>() {
      @Override
      public ApiAnswerBase call() throws Exception {
        // The cursor is closed in finally, even when a column lookup or converter throws.
        final Cursor _cursor = database.query(_statement);
        try {
          // Column indexes are resolved by name, so the column order of SELECT * does not matter.
          // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
          final int _cursorIndexOfErrorMsg = _cursor.getColumnIndexOrThrow("errorMsg");
          final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
          final int _cursorIndexOfUniq = _cursor.getColumnIndexOrThrow("uniq");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfTypeError = _cursor.getColumnIndexOrThrow("typeError");
          final int _cursorIndexOfIsResponseSuccessful = _cursor.getColumnIndexOrThrow("isResponseSuccessful");
          final int _cursorIndexOfPlaylistUrl = _cursor.getColumnIndexOrThrow("playlistUrl");
          final int _cursorIndexOfEpgBaseUrl = _cursor.getColumnIndexOrThrow("epgBaseUrl");
          final int _cursorIndexOfPlaylistToken = _cursor.getColumnIndexOrThrow("playlistToken");
          final int _cursorIndexOfCustomCdn = _cursor.getColumnIndexOrThrow("customCdn");
          final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("event");
          final int _cursorIndexOfTimeshiftCdn = _cursor.getColumnIndexOrThrow("timeshiftCdn");
          final int _cursorIndexOfClientIP = _cursor.getColumnIndexOrThrow("clientIP");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final ApiAnswerBase _result;
          // Only the first row is read, and since id is the primary key, at most one row can
          // match. With no match the result is null.
          if(_cursor.moveToFirst()) {
            _result = new ApiAnswerBase();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Integer _tmpErrorCode;
            // isNull is checked first so that a NULL becomes a null Integer rather than whatever
            // getInt yields for NULL.
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _result.setErrorCode(_tmpErrorCode);
            final String _tmpErrorMsg;
            _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
            _result.setErrorMsg(_tmpErrorMsg);
            final Long _tmpInterval;
            if (_cursor.isNull(_cursorIndexOfInterval)) {
              _tmpInterval = null;
            } else {
              _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
            }
            _result.setInterval(_tmpInterval);
            final String _tmpUniq;
            _tmpUniq = _cursor.getString(_cursorIndexOfUniq);
            _result.setUniq(_tmpUniq);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final String _tmp;
            // The company JSON is parsed back through MessageConverter.fromJson, mirroring the
            // toJson call used when the row was written.
            _tmp = _cursor.getString(_cursorIndexOfCompany);
            final CompanyResponse _tmp_1;
            _tmp_1 = __messageConverter.fromJson(_tmp);
            _result.setCompany(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTypeError);
            final TypeError _tmp_3;
            _tmp_3 = __typeErrorConverter.toTypeError(_tmp_2);
            _result.setTypeError(_tmp_3);
            // The stored integer is turned back into a Boolean: NULL gives null, 0 gives false,
            // and any other value gives true, so a stored 2 also reads as true.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsResponseSuccessful)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsResponseSuccessful);
            }
            final Boolean _tmpIsResponseSuccessful;
            if (_tmp_4 == null) {
              _tmpIsResponseSuccessful = null;
            } else {
              _tmpIsResponseSuccessful = _tmp_4 != 0;
            }
            _result.setResponseSuccessful(_tmpIsResponseSuccessful);
            final String _tmpPlaylistUrl;
            _tmpPlaylistUrl = _cursor.getString(_cursorIndexOfPlaylistUrl);
            _result.setPlaylistUrl(_tmpPlaylistUrl);
            final String _tmpEpgBaseUrl;
            _tmpEpgBaseUrl = _cursor.getString(_cursorIndexOfEpgBaseUrl);
            _result.setEpgBaseUrl(_tmpEpgBaseUrl);
            final String _tmpPlaylistToken;
            _tmpPlaylistToken = _cursor.getString(_cursorIndexOfPlaylistToken);
            _result.setPlaylistToken(_tmpPlaylistToken);
            final String _tmpCustomCdn;
            _tmpCustomCdn = _cursor.getString(_cursorIndexOfCustomCdn);
            _result.setCustomCdn(_tmpCustomCdn);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _result.setEvent(_tmpEvent);
            final String _tmpTimeshiftCdn;
            _tmpTimeshiftCdn = _cursor.getString(_cursorIndexOfTimeshiftCdn);
            _result.setTimeshiftCdn(_tmpTimeshiftCdn);
            final String _tmpClientIP;
            _tmpClientIP = _cursor.getString(_cursorIndexOfClientIP);
            _result.setClientIP(_tmpClientIP);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPromo);
            final Promo _tmpPromo;
            _tmpPromo = __promoConverter.toPromo(_tmp_5);
            _result.setPromo(_tmpPromo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room's pool only when this Callable is finalized by the
      // garbage collector. It therefore stays bound as long as the Observable can still re-run the
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
