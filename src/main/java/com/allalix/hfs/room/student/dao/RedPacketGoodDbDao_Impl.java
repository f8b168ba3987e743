/*
 * Stores rows of red_packet_good_table (id, couponId, limitation, goodType, goodNo, goodName) in a
 * Room database and queries them by limitation and goodType, optionally narrowed by goodNo.
 * insertAll writes a batch through an insert-or-replace adapter in one transaction, and deleteAll
 * clears the table through a shared statement. The two finders bind their arguments into a pooled
 * RoomSQLiteQuery and map every matching row through one private converter into a list. Each
 * method runs synchronously on the caller's thread.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.RedPacketGoodDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RedPacketGoodDbDao_Impl implements RedPacketGoodDbDao {
  private final RoomDatabase __db;

  /**
   * Runs the six-column INSERT OR REPLACE; a row that collides on a unique or primary key
   * constraint replaces the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRedPacketGoodDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RedPacketGoodDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRedPacketGoodDb = new EntityInsertionAdapter<RedPacketGoodDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `red_packet_good_table`(`id`,`couponId`,`limitation`,`goodType`,`goodNo`,`goodName`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders 1 to 6 follow the column list in createQuery. Boxed Integers go through
      // bindLong and Strings through bindString, and any null is bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, RedPacketGoodDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCouponId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCouponId());
        }
        if (value.getLimitation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLimitation());
        }
        if (value.getGoodType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGoodType());
        }
        if (value.getGoodNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGoodNo());
        }
        if (value.getGoodName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGoodName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM red_packet_good_table";
        return _query;
      }
    };
  }

  /**
   * The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the batch.
   */
  @Override
  public void insertAll(List<RedPacketGoodDb> days) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRedPacketGoodDb.insert(days);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is released after endTransaction in the finally block, so it goes back for reuse
   * even when the delete fails.
   */
  @Override
  public void deleteAll() {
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
   * Returns every row that matches all three values, or an empty list, never null. A null goodNo
   * binds NULL, and goodNo = NULL is never true, so that call always returns an empty list.
   */
  @Override
  public List<RedPacketGoodDb> findByLimitationGoodTypeAndGoodNo(final int limitation,
      final int goodType, final String goodNo) {
    final String _sql = "SELECT * FROM red_packet_good_table WHERE limitation=? AND goodType=? AND goodNo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitation);
    _argIndex = 2;
    _statement.bindLong(_argIndex, goodType);
    _argIndex = 3;
    if (goodNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, goodNo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list up front, and moveToNext, starting before the first row, visits
      // each row exactly once.
      final List<RedPacketGoodDb> _result = new ArrayList<RedPacketGoodDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RedPacketGoodDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketGoodDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the three-argument finder without the goodNo filter, returning every row with that
   * limitation and goodType, or an empty list.
   */
  @Override
  public List<RedPacketGoodDb> findByLimitationAndGoodType(final int limitation,
      final int goodType) {
    final String _sql = "SELECT * FROM red_packet_good_table WHERE limitation=? AND goodType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitation);
    _argIndex = 2;
    _statement.bindLong(_argIndex, goodType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<RedPacketGoodDb> _result = new ArrayList<RedPacketGoodDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RedPacketGoodDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketGoodDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name, and a column the cursor lacks (index -1) leaves that
   * field unset. Numeric columns are checked with isNull so that NULL becomes null instead of 0,
   * while getString already returns null for NULL text.
   */
  private RedPacketGoodDb __entityCursorConverter_comAllalixHfsRoomStudentEntitiesRedPacketGoodDb(
      Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfCouponId = cursor.getColumnIndex("couponId");
    final int _columnIndexOfLimitation = cursor.getColumnIndex("limitation");
    final int _columnIndexOfGoodType = cursor.getColumnIndex("goodType");
    final int _columnIndexOfGoodNo = cursor.getColumnIndex("goodNo");
    final int _columnIndexOfGoodName = cursor.getColumnIndex("goodName");
    final RedPacketGoodDb _entity = new RedPacketGoodDb();
    if (_columnIndexOfId != -1) {
      final Integer _tmpId;
      if (cursor.isNull(_columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getInt(_columnIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_columnIndexOfCouponId != -1) {
      final String _tmpCouponId;
      _tmpCouponId = cursor.getString(_columnIndexOfCouponId);
      _entity.setCouponId(_tmpCouponId);
    }
    if (_columnIndexOfLimitation != -1) {
      final Integer _tmpLimitation;
      if (cursor.isNull(_columnIndexOfLimitation)) {
        _tmpLimitation = null;
      } else {
        _tmpLimitation = cursor.getInt(_columnIndexOfLimitation);
      }
      _entity.setLimitation(_tmpLimitation);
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
    return _entity;
  }
}
