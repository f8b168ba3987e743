/*
 * Stores and reads ErrorExerciseCountDb rows in error_exercise_count_table, selected by the pair
 * of dateType and targetType. A batch insert writes a list in one transaction and returns the row
 * ids. A delete removes every row for a given pair, and a query returns that pair's rows mapped
 * through __CursorToErrorExerciseCountDb. The delete statement is compiled once and shared, so
 * each call acquires it and releases it afterwards. Nothing here ties the delete and the insert
 * together, so replacing a pair's rows takes two separate calls, each in its own transaction.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.ErrorExerciseCountDb;

import java.util.ArrayList;
import java.util.List;

public class ErrorExerciseCountDao_Impl implements ErrorExerciseCountDao {
  /**
   * Shared database; the delete and the batch insert each open their own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE over nine columns, so inserting a row whose id already exists replaces it
   * instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfErrorExerciseCountDb;

  /**
   * Compiled once and reused by deleteByDateAndTargetType, which releases it after each call so it
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDateAndTargetType;

  public ErrorExerciseCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorExerciseCountDb = new EntityInsertionAdapter<ErrorExerciseCountDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `error_exercise_count_table`(`id`,`startTime`,`endTime`,`cuotiUsageCount`,`masterCuotiCount`,`addNoteCount`,`time`,`dateType`,`targetType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorExerciseCountDb value) {
        // Here id is bound with bindLong as a number; null fields bind SQL NULL instead of being
        // unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEndTime());
        }
        if (value.getCuotiUsageCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCuotiUsageCount());
        }
        if (value.getMasterCuotiCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMasterCuotiCount());
        }
        if (value.getAddNoteCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAddNoteCount());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          // time is the only text column and goes through bindString.
          stmt.bindString(7, value.getTime());
        }
        if (value.getDateType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDateType());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTargetType());
        }
      }
    };
    this.__preparedStmtOfDeleteByDateAndTargetType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM error_exercise_count_table WHERE  dateType =? AND targetType =?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAndReturnIds(List<ErrorExerciseCountDb> users) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfErrorExerciseCountDb.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDateAndTargetType(int dateType, int targetType) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is given back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDateAndTargetType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Arguments bind in SQL order, dateType at 1 and targetType at 2; for example, dateType 1
      // and targetType 3 delete every row holding exactly those two values.
      _stmt.bindLong(_argIndex, dateType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, targetType);
      // executeUpdateDelete returns the number of rows removed, which is 0 when none match.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDateAndTargetType.release(_stmt);
    }
  }

  @Override
  public List<ErrorExerciseCountDb> queryByDateAndTargetType(int dateType, int targetType) {
    // Filters on the same pair as the delete; both arguments are primitive ints, so there is no
    // null case to bind.
    final String _sql = "SELECT * FROM error_exercise_count_table WHERE dateType =? and targetType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetType);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized to the cursor's row count; no matches give an empty list, never null.
      final List<ErrorExerciseCountDb> _result = new ArrayList<ErrorExerciseCountDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ErrorExerciseCountDb _item;
        _item = __CursorToErrorExerciseCountDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the entity through its no-argument constructor and setters, calling a setter only when
   * its column is in the cursor; a field whose column is absent keeps the value the constructor
   * gave it.
   */
  private  ErrorExerciseCountDb __CursorToErrorExerciseCountDb(Cursor crs) {
    final int __cursorIndexOfId = crs.getColumnIndex("id");
    final int __cursorIndexOfStartTime = crs.getColumnIndex("startTime");
    final int __cursorIndexOfEndTime = crs.getColumnIndex("endTime");
    final int __cursorIndexOfCuotiUsageCount = crs.getColumnIndex("cuotiUsageCount");
    final int __cursorIndexOfMasterCuotiCount = crs.getColumnIndex("masterCuotiCount");
    final int __cursorIndexOfAddNoteCount = crs.getColumnIndex("addNoteCount");
    final int __cursorIndexOfTime = crs.getColumnIndex("time");
    final int __cursorIndexOfDateType = crs.getColumnIndex("dateType");
    final int __cursorIndexOfTargetType = crs.getColumnIndex("targetType");
    final ErrorExerciseCountDb _item;
    _item = new ErrorExerciseCountDb();
    if (__cursorIndexOfId != -1) {
      final Long _tmpId;
      // isNull is checked before getLong or getInt because those return primitives and cannot
      // express NULL.
      if (crs.isNull(__cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = crs.getLong(__cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (__cursorIndexOfStartTime != -1) {
      final Long _tmpStartTime;
      if (crs.isNull(__cursorIndexOfStartTime)) {
        _tmpStartTime = null;
      } else {
        _tmpStartTime = crs.getLong(__cursorIndexOfStartTime);
      }
      _item.setStartTime(_tmpStartTime);
    }
    if (__cursorIndexOfEndTime != -1) {
      final Long _tmpEndTime;
      if (crs.isNull(__cursorIndexOfEndTime)) {
        _tmpEndTime = null;
      } else {
        _tmpEndTime = crs.getLong(__cursorIndexOfEndTime);
      }
      _item.setEndTime(_tmpEndTime);
    }
    if (__cursorIndexOfCuotiUsageCount != -1) {
      final Integer _tmpCuotiUsageCount;
      if (crs.isNull(__cursorIndexOfCuotiUsageCount)) {
        _tmpCuotiUsageCount = null;
      } else {
        _tmpCuotiUsageCount = crs.getInt(__cursorIndexOfCuotiUsageCount);
      }
      _item.setCuotiUsageCount(_tmpCuotiUsageCount);
    }
    if (__cursorIndexOfMasterCuotiCount != -1) {
      final Integer _tmpMasterCuotiCount;
      if (crs.isNull(__cursorIndexOfMasterCuotiCount)) {
        _tmpMasterCuotiCount = null;
      } else {
        _tmpMasterCuotiCount = crs.getInt(__cursorIndexOfMasterCuotiCount);
      }
      _item.setMasterCuotiCount(_tmpMasterCuotiCount);
    }
    if (__cursorIndexOfAddNoteCount != -1) {
      final Integer _tmpAddNoteCount;
      if (crs.isNull(__cursorIndexOfAddNoteCount)) {
        _tmpAddNoteCount = null;
      } else {
        _tmpAddNoteCount = crs.getInt(__cursorIndexOfAddNoteCount);
      }
      _item.setAddNoteCount(_tmpAddNoteCount);
    }
    if (__cursorIndexOfTime != -1) {
      final String _tmpTime;
      // getString returns null for a NULL value itself, so this column needs no isNull check.
      _tmpTime = crs.getString(__cursorIndexOfTime);
      _item.setTime(_tmpTime);
    }
    if (__cursorIndexOfDateType != -1) {
      final Integer _tmpDateType;
      if (crs.isNull(__cursorIndexOfDateType)) {
        _tmpDateType = null;
      } else {
        _tmpDateType = crs.getInt(__cursorIndexOfDateType);
      }
      _item.setDateType(_tmpDateType);
    }
    if (__cursorIndexOfTargetType != -1) {
      final Integer _tmpTargetType;
      if (crs.isNull(__cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = crs.getInt(__cursorIndexOfTargetType);
      }
      _item.setTargetType(_tmpTargetType);
    }
    // The cursor stays on the same row, and the caller's loop moves it on.
    return _item;
  }
}
