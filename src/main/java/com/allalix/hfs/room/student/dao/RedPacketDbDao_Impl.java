/*
 * Persists coupon rows in red_packet_table of a Room database and reads them back as RedPacketDb
 * objects. The constructor builds three write helpers once: an insert-or-replace adapter, an
 * update-or-replace adapter keyed on couponId, and a shared delete-all statement. Each write
 * method runs its helper inside its own transaction. Both lookups bind their arguments into a
 * pooled RoomSQLiteQuery, read at most the first matching row, and pass it to one private
 * converter that maps the columns back onto a new entity. Every method runs synchronously on the
 * caller's thread.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.RedPacketDb;

import java.util.List;

@SuppressWarnings("unchecked")
public class RedPacketDbDao_Impl implements RedPacketDbDao {
  /**
   * Database handle shared by every adapter and query below; it owns the transactions that each
   * write method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the 18-column INSERT OR REPLACE statement used by insertAll; the column order
   * in its SQL must match bind indexes 1 to 18.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRedPacketDb;

  /**
   * Holds the UPDATE OR REPLACE adapter that updateAll uses; it rewrites all 18 columns of the row
   * whose couponId matches.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRedPacketDb;

  /**
   * Reusable DELETE statement for deleteAll; it is acquired and released around each use so the
   * compiled statement can be shared.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RedPacketDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRedPacketDb = new EntityInsertionAdapter<RedPacketDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique or primary key
        // constraint replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `red_packet_table`(`couponId`,`type`,`goodType`,`goodNo`,`goodName`,`discountType`,`discountValue`,`expireTill`,`receiveTime`,`roleType`,`useStatus`,`till`,`duration`,`subject`,`goods`,`restrictType`,`restrictValue`,`availableStartTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each getter to its 1-based placeholder. A null boxed value becomes SQL NULL;
      // otherwise Integer and Long values go through bindLong, Strings through bindString and
      // Float values through bindDouble.
      @Override
      public void bind(SupportSQLiteStatement stmt, RedPacketDb value) {
        if (value.getCouponId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCouponId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getGoodType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getGoodType());
        }
        if (value.getGoodNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGoodNo());
        }
        if (value.getGoodName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGoodName());
        }
        if (value.getDiscountType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDiscountType());
        }
        if (value.getDiscountValue() == null) {
          stmt.bindNull(7);
        } else {
          // The Float is widened to double for binding, but the converter reads it back with
          // getFloat, so the value returns at float precision.
          stmt.bindDouble(7, value.getDiscountValue());
        }
        if (value.getExpireTill() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExpireTill());
        }
        if (value.getReceiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getReceiveTime());
        }
        if (value.getRoleType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRoleType());
        }
        if (value.getUseStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUseStatus());
        }
        if (value.getTill() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTill());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDuration());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSubject());
        }
        if (value.getGoods() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGoods());
        }
        if (value.getRestrictType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getRestrictType());
        }
        if (value.getRestrictValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRestrictValue());
        }
        if (value.getAvailableStartTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAvailableStartTime());
        }
      }
    };
    this.__deletionAdapterOfRedPacketDb = new EntityDeletionOrUpdateAdapter<RedPacketDb>(__db) {
      @Override
      public String createQuery() {
        // couponId appears twice: among the SET columns as placeholder 1 and in the WHERE clause
        // as placeholder 19. The row is matched by couponId and every column, the key included, is
        // rewritten. OR REPLACE lets the update overwrite another row that would otherwise break a
        // unique constraint.
        return "UPDATE OR REPLACE `red_packet_table` SET `couponId` = ?,`type` = ?,`goodType` = ?,`goodNo` = ?,`goodName` = ?,`discountType` = ?,`discountValue` = ?,`expireTill` = ?,`receiveTime` = ?,`roleType` = ?,`useStatus` = ?,`till` = ?,`duration` = ?,`subject` = ?,`goods` = ?,`restrictType` = ?,`restrictValue` = ?,`availableStartTime` = ? WHERE `couponId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RedPacketDb value) {
        if (value.getCouponId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCouponId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getGoodType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getGoodType());
        }
        if (value.getGoodNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGoodNo());
        }
        if (value.getGoodName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGoodName());
        }
        if (value.getDiscountType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDiscountType());
        }
        if (value.getDiscountValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getDiscountValue());
        }
        if (value.getExpireTill() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExpireTill());
        }
        if (value.getReceiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getReceiveTime());
        }
        if (value.getRoleType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRoleType());
        }
        if (value.getUseStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUseStatus());
        }
        if (value.getTill() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTill());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDuration());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSubject());
        }
        if (value.getGoods() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGoods());
        }
        if (value.getRestrictType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getRestrictType());
        }
        if (value.getRestrictValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRestrictValue());
        }
        if (value.getAvailableStartTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAvailableStartTime());
        }
        // Placeholder 19 feeds the WHERE clause, and binding the same couponId as placeholder 1
        // keeps the key unchanged. A null couponId binds NULL, and couponId = NULL matches no row,
        // so that entity changes nothing.
        if (value.getCouponId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCouponId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM red_packet_table";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction, so if any insert throws the transaction is
   * rolled back. An empty list opens and commits an empty transaction.
   */
  @Override
  public void insertAll(List<RedPacketDb> redPacketDbs) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRedPacketDb.insert(redPacketDbs);
      // endTransaction commits only because success is marked after the last row is written. An
      // exception skips this line, and endTransaction then rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given entity by couponId inside one transaction. An entity with no matching row
   * changes nothing, and no row is inserted for it.
   */
  @Override
  public void updateAll(RedPacketDb... redPacketDbs) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRedPacketDb.handleMultiple(redPacketDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the first row that meets every condition, or null when none does. roleType is limited
   * to the fixed values 0 and 2, and both time bounds are strict. With currentTime 1000 and
   * startTime 2000, a row needs expireTill of at least 1001 and availableStartTime of at most
   * 1999. Rows whose expireTill or availableStartTime is NULL never match.
   */
  @Override
  public RedPacketDb findUsable(final String studentId, final int subject,
      final long currentTime, final long startTime) {
    final String _sql = "SELECT * FROM red_packet_table WHERE couponId=? AND roleType IN (0,2) AND useStatus=? AND expireTill>? AND availableStartTime<?";
    // Takes a pooled query object with four argument slots; it must be released after the cursor
    // is closed so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, subject);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    // Runs synchronously and returns a cursor positioned before the first row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final RedPacketDb _result;
      // Only the first row is converted. There is no ORDER BY, so when several rows match, SQLite
      // decides which one comes first.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketDb(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even if
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row whose couponId equals the studentId argument and returns null when none
   * matches. A null argument also yields null, because couponId = NULL is never true.
   */
  @Override
  public RedPacketDb findByCouponId(final String studentId) {
    final String _sql = "SELECT * FROM red_packet_table WHERE couponId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final RedPacketDb _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketDb(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the cursor's current row onto a new RedPacketDb by column name rather than by position,
   * so it works for any result that holds a subset of the table's columns. A column the cursor
   * lacks has index -1, its setter is skipped, and the entity keeps that field's default.
   */
  private RedPacketDb __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketDb(
      Cursor cursor) {
    final int _columnIndexOfCouponId = cursor.getColumnIndex("couponId");
    final int _columnIndexOfType = cursor.getColumnIndex("type");
    final int _columnIndexOfGoodType = cursor.getColumnIndex("goodType");
    final int _columnIndexOfGoodNo = cursor.getColumnIndex("goodNo");
    final int _columnIndexOfGoodName = cursor.getColumnIndex("goodName");
    final int _columnIndexOfDiscountType = cursor.getColumnIndex("discountType");
    final int _columnIndexOfDiscountValue = cursor.getColumnIndex("discountValue");
    final int _columnIndexOfExpireTill = cursor.getColumnIndex("expireTill");
    final int _columnIndexOfReceiveTime = cursor.getColumnIndex("receiveTime");
    final int _columnIndexOfRoleType = cursor.getColumnIndex("roleType");
    final int _columnIndexOfUseStatus = cursor.getColumnIndex("useStatus");
    final int _columnIndexOfTill = cursor.getColumnIndex("till");
    final int _columnIndexOfDuration = cursor.getColumnIndex("duration");
    final int _columnIndexOfSubject = cursor.getColumnIndex("subject");
    final int _columnIndexOfGoods = cursor.getColumnIndex("goods");
    final int _columnIndexOfRestrictType = cursor.getColumnIndex("restrictType");
    final int _columnIndexOfRestrictValue = cursor.getColumnIndex("restrictValue");
    final int _columnIndexOfAvailableStartTime = cursor.getColumnIndex("availableStartTime");
    final RedPacketDb _entity = new RedPacketDb();
    if (_columnIndexOfCouponId != -1) {
      final String _tmpCouponId;
      // getString returns null for a NULL column, so String fields need no isNull check, unlike
      // the boxed numeric fields below.
      _tmpCouponId = cursor.getString(_columnIndexOfCouponId);
      _entity.setCouponId(_tmpCouponId);
    }
    if (_columnIndexOfType != -1) {
      final Integer _tmpType;
      // isNull is checked first because getInt returns 0 for NULL, which could not be told apart
      // from a stored 0.
      if (cursor.isNull(_columnIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getInt(_columnIndexOfType);
      }
      _entity.setType(_tmpType);
    }
    if (_columnIndexOfGoodType != -1) {
      final Integer _tmpGoodType;
      if (cursor.isNull(_columnIndexOfGoodType)) {
        _tmpGoodType = null;
      } else {
        _tmpGoodType = cursor.getInt(_columnIndexOfGoodType);
      }
      _entity.setGoodType(_tmpGoodType);
    }
    if (_columnIndexOfGoodNo != -1) {
      final String _tmpGoodNo;
      _tmpGoodNo = cursor.getString(_columnIndexOfGoodNo);
      _entity.setGoodNo(_tmpGoodNo);
    }
    if (_columnIndexOfGoodName != -1) {
      final String _tmpGoodName;
      _tmpGoodName = cursor.getString(_columnIndexOfGoodName);
      _entity.setGoodName(_tmpGoodName);
    }
    if (_columnIndexOfDiscountType != -1) {
      final Integer _tmpDiscountType;
      if (cursor.isNull(_columnIndexOfDiscountType)) {
        _tmpDiscountType = null;
      } else {
        _tmpDiscountType = cursor.getInt(_columnIndexOfDiscountType);
      }
      _entity.setDiscountType(_tmpDiscountType);
    }
    if (_columnIndexOfDiscountValue != -1) {
      final Float _tmpDiscountValue;
      if (cursor.isNull(_columnIndexOfDiscountValue)) {
        _tmpDiscountValue = null;
      } else {
        _tmpDiscountValue = cursor.getFloat(_columnIndexOfDiscountValue);
      }
      _entity.setDiscountValue(_tmpDiscountValue);
    }
    if (_columnIndexOfExpireTill != -1) {
      final Long _tmpExpireTill;
      if (cursor.isNull(_columnIndexOfExpireTill)) {
        _tmpExpireTill = null;
      } else {
        _tmpExpireTill = cursor.getLong(_columnIndexOfExpireTill);
      }
      _entity.setExpireTill(_tmpExpireTill);
    }
    if (_columnIndexOfReceiveTime != -1) {
      final Long _tmpReceiveTime;
      if (cursor.isNull(_columnIndexOfReceiveTime)) {
        _tmpReceiveTime = null;
      } else {
        _tmpReceiveTime = cursor.getLong(_columnIndexOfReceiveTime);
      }
      _entity.setReceiveTime(_tmpReceiveTime);
    }
    if (_columnIndexOfRoleType != -1) {
      final Integer _tmpRoleType;
      if (cursor.isNull(_columnIndexOfRoleType)) {
        _tmpRoleType = null;
      } else {
        _tmpRoleType = cursor.getInt(_columnIndexOfRoleType);
      }
      _entity.setRoleType(_tmpRoleType);
    }
    if (_columnIndexOfUseStatus != -1) {
      final Integer _tmpUseStatus;
      if (cursor.isNull(_columnIndexOfUseStatus)) {
        _tmpUseStatus = null;
      } else {
        _tmpUseStatus = cursor.getInt(_columnIndexOfUseStatus);
      }
      _entity.setUseStatus(_tmpUseStatus);
    }
    if (_columnIndexOfTill != -1) {
      final Long _tmpTill;
      if (cursor.isNull(_columnIndexOfTill)) {
        _tmpTill = null;
      } else {
        _tmpTill = cursor.getLong(_columnIndexOfTill);
      }
      _entity.setTill(_tmpTill);
    }
    if (_columnIndexOfDuration != -1) {
      final String _tmpDuration;
      _tmpDuration = cursor.getString(_columnIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    if (_columnIndexOfSubject != -1) {
      final Integer _tmpSubject;
      if (cursor.isNull(_columnIndexOfSubject)) {
        _tmpSubject = null;
      } else {
        _tmpSubject = cursor.getInt(_columnIndexOfSubject);
      }
      _entity.setSubject(_tmpSubject);
    }
    if (_columnIndexOfGoods != -1) {
      final String _tmpGoods;
      _tmpGoods = cursor.getString(_columnIndexOfGoods);
      _entity.setGoods(_tmpGoods);
    }
    if (_columnIndexOfRestrictType != -1) {
      final Integer _tmpRestrictType;
      if (cursor.isNull(_columnIndexOfRestrictType)) {
        _tmpRestrictType = null;
      } else {
        _tmpRestrictType = cursor.getInt(_columnIndexOfRestrictType);
      }
      _entity.setRestrictType(_tmpRestrictType);
    }
    if (_columnIndexOfRestrictValue != -1) {
      final Float _tmpRestrictValue;
      if (cursor.isNull(_columnIndexOfRestrictValue)) {
        _tmpRestrictValue = null;
      } else {
        _tmpRestrictValue = cursor.getFloat(_columnIndexOfRestrictValue);
      }
      _entity.setRestrictValue(_tmpRestrictValue);
    }
    if (_columnIndexOfAvailableStartTime != -1) {
      final Long _tmpAvailableStartTime;
      if (cursor.isNull(_columnIndexOfAvailableStartTime)) {
        _tmpAvailableStartTime = null;
      } else {
        _tmpAvailableStartTime = cursor.getLong(_columnIndexOfAvailableStartTime);
      }
      _entity.setAvailableStartTime(_tmpAvailableStartTime);
    }
    // The cursor is not moved or closed here; the calling query owns its position and its closing.
    return _entity;
  }
}
