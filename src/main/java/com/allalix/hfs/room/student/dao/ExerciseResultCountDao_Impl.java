/*
 * Stores and reads ExerciseResultCountDb rows in exercise_result_count_table, selected by the pair
 * of dateType and targetType. A batch insert writes a list in one transaction and returns the row
 * ids. A delete removes every row for a pair, and a query maps that pair's rows through
 * __CursorToExerciseResultCountDb. The shared delete statement is acquired and released on each
 * call. Delete and insert are separate calls with separate transactions, so a caller that replaces
 * a pair's rows must call both.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.ExerciseResultCountDb;

import java.util.ArrayList;
import java.util.List;

public class ExerciseResultCountDao_Impl implements ExerciseResultCountDao {
  /**
   * Shared database; the delete and the batch insert each run their own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE over nine columns, so a row whose id already exists is replaced instead of
   * causing a conflict error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExerciseResultCountDb;

  /**
   * Compiled once and reused; deleteByDateAndTargetType must release it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDateAndTargetType;

  public ExerciseResultCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExerciseResultCountDb = new EntityInsertionAdapter<ExerciseResultCountDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `exercise_result_count_table`(`id`,`startTime`,`endTime`,`practiceKnowledgeCount`,`canRaise`,`knowledgeInfos`,`time`,`dateType`,`targetType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseResultCountDb value) {
        // Null fields bind SQL NULL because unboxing a null would throw; each non-null value uses
        // the bind call that fits its type.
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
        if (value.getPracticeKnowledgeCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPracticeKnowledgeCount());
        }
        if (value.getCanRaise() == null) {
          stmt.bindNull(5);
        } else {
          // canRaise is the only floating-point field and is bound with bindDouble, which widens
          // the float value.
          stmt.bindDouble(5, value.getCanRaise());
        }
        if (value.getKnowledgeInfos() == null) {
          stmt.bindNull(6);
        } else {
          // knowledgeInfos is stored as a single text value, bound with bindString as is.
          stmt.bindString(6, value.getKnowledgeInfos());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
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
        final String _query = "DELETE FROM exercise_result_count_table WHERE  dateType =? AND targetType =?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAndReturnIds(List<ExerciseResultCountDb> users) {
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so an exception on any row discards the whole batch;
      // the ids come back in the order of the input list.
      List<Long> _result = __insertionAdapterOfExerciseResultCountDb.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDateAndTargetType(int dateType, int targetType) {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDateAndTargetType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Positions follow the SQL: dateType at 1, targetType at 2; for example, 2 and 5 delete
      // every row with dateType 2 and targetType 5.
      _stmt.bindLong(_argIndex, dateType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, targetType);
      // Returns how many rows were deleted, 0 when the pair has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDateAndTargetType.release(_stmt);
    }
  }

  @Override
  public List<ExerciseResultCountDb> queryByDateAndTargetType(int dateType, int targetType) {
    // Same pair filter as the delete; the primitive int arguments leave no null case to bind.
    final String _sql = "SELECT * FROM exercise_result_count_table WHERE dateType =? and targetType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetType);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized to the row count; an empty result is an empty list, never null.
      final List<ExerciseResultCountDb> _result = new ArrayList<ExerciseResultCountDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseResultCountDb _item;
        _item = __CursorToExerciseResultCountDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills a new entity through setters, calling each setter only when its column is present in the
   * cursor, so any column the query leaves out does not touch its field.
   */
  private  ExerciseResultCountDb __CursorToExerciseResultCountDb(Cursor crs) {
    final int __cursorIndexOfId = crs.getColumnIndex("id");
    final int __cursorIndexOfStartTime = crs.getColumnIndex("startTime");
    final int __cursorIndexOfEndTime = crs.getColumnIndex("endTime");
    final int __cursorIndexOfPracticeKnowledgeCount = crs.getColumnIndex("practiceKnowledgeCount");
    final int __cursorIndexOfCanRaise = crs.getColumnIndex("canRaise");
    final int __cursorIndexOfKnowledgeInfos = crs.getColumnIndex("knowledgeInfos");
    final int __cursorIndexOfTime = crs.getColumnIndex("time");
    final int __cursorIndexOfDateType = crs.getColumnIndex("dateType");
    final int __cursorIndexOfTargetType = crs.getColumnIndex("targetType");
    final ExerciseResultCountDb _item;
    _item = new ExerciseResultCountDb();
    if (__cursorIndexOfId != -1) {
      final Long _tmpId;
      // isNull comes first because getLong, getInt and getFloat return primitives and cannot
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
    if (__cursorIndexOfPracticeKnowledgeCount != -1) {
      final Integer _tmpPracticeKnowledgeCount;
      if (crs.isNull(__cursorIndexOfPracticeKnowledgeCount)) {
        _tmpPracticeKnowledgeCount = null;
      } else {
        _tmpPracticeKnowledgeCount = crs.getInt(__cursorIndexOfPracticeKnowledgeCount);
      }
      _item.setPracticeKnowledgeCount(_tmpPracticeKnowledgeCount);
    }
    if (__cursorIndexOfCanRaise != -1) {
      final Float _tmpCanRaise;
      if (crs.isNull(__cursorIndexOfCanRaise)) {
        _tmpCanRaise = null;
      } else {
        // The stored value is read back with getFloat; a NULL becomes null rather than a number.
        _tmpCanRaise = crs.getFloat(__cursorIndexOfCanRaise);
      }
      _item.setCanRaise(_tmpCanRaise);
    }
    if (__cursorIndexOfKnowledgeInfos != -1) {
      final String _tmpKnowledgeInfos;
      // getString returns null for a NULL value itself, so text columns need no isNull check.
      _tmpKnowledgeInfos = crs.getString(__cursorIndexOfKnowledgeInfos);
      _item.setKnowledgeInfos(_tmpKnowledgeInfos);
    }
    if (__cursorIndexOfTime != -1) {
      final String _tmpTime;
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
    return _item;
  }
}
