/*
 * Stores and reads rows of intelligent_exercise_count_table through a RoomDatabase, with dateType
 * and targetType together picking the rows to read or remove. The constructor builds an insertion
 * adapter and a shared delete statement once, and every method then works through the same
 * database handle. insert and deleteByDateAndTargetType wrap their work in a transaction that
 * commits only once setTransactionSuccessful is reached. queryByDateAndTargetType reads matching
 * rows and turns each one into an IntelligentExerciseCountDb through cursorToEntity. Boxed fields
 * that are null map to SQL NULL when written and come back as null when read.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.IntelligentExerciseCountDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class IntelligentExerciseCountDao_Impl implements IntelligentExerciseCountDao {
  /**
   * Database handle that every method here uses for transactions and query execution.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for batch inserts, so a row that clashes with
   * an existing key replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIntelligentExerciseCountDb;

  /**
   * Compiled once and reused across calls through acquire and release, so the delete query is not
   * re-parsed on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDateAndTargetType;

  /**
   * Both helpers are built here against the same database before any DAO method can run.
   */
  public IntelligentExerciseCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntelligentExerciseCountDb = new EntityInsertionAdapter<IntelligentExerciseCountDb>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions that bind uses: id is 1, startTime
        // 2, and so on through targetType at 10.
        return "INSERT OR REPLACE INTO `intelligent_exercise_count_table`(`id`,`startTime`,`endTime`,`practiceQuestionCount`,`practiceRightCount`,`practiceWrongCount`,`difficultyInfos`,`time`,`dateType`,`targetType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntelligentExerciseCountDb value) {
        // Each boxed getter that returns null is bound as SQL NULL, because passing it straight to
        // bindLong would unbox it and throw a NullPointerException.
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
        if (value.getPracticeQuestionCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPracticeQuestionCount());
        }
        if (value.getPracticeRightCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPracticeRightCount());
        }
        if (value.getPracticeWrongCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPracticeWrongCount());
        }
        if (value.getDifficultyInfos() == null) {
          stmt.bindNull(7);
        } else {
          // difficultyInfos and time are the only text columns. Every other column binds as an
          // integer.
          stmt.bindString(7, value.getDifficultyInfos());
        }
        if (value.getTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime());
        }
        if (value.getDateType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDateType());
        }
        if (value.getTargetType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTargetType());
        }
      }
    };
    this.__preparedStmtOfDeleteByDateAndTargetType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders, bound in deleteByDateAndTargetType as dateType first and then
        // targetType.
        String _query = "DELETE FROM intelligent_exercise_count_table WHERE dateType = ?"
+ " AND targetType =?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<IntelligentExerciseCountDb> data) {
    // One transaction covers the whole batch. If any row throws, endTransaction runs without the
    // success mark and none of the list is kept.
    __db.beginTransaction();
    try {
      // Returns the new row ids in the same order as data. An empty list inserts nothing and
      // yields an empty id list.
      List<Long> _result = __insertionAdapterOfIntelligentExerciseCountDb.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDateAndTargetType(int dateType, int targetType) {
    // The shared statement is taken before the transaction and handed back in finally after it
    // ends, so the next caller can reuse it even when execution throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDateAndTargetType.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, dateType);
      _stmt.bindLong(2, targetType);
      // The result is the number of rows removed, so 0 means no row had that dateType and
      // targetType pair.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDateAndTargetType.release(_stmt);
    }
  }

  @Override
  public List<IntelligentExerciseCountDb> queryByDateAndTargetType(int dateType, int targetType) {
    final String _sql = "SELECT * FROM intelligent_exercise_count_table WHERE dateType = ? AND targetType = ?";
    // Pooled query sized for two arguments. It has to be released in finally to go back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument indices are 1-based and follow the placeholder order in _sql.
    _statement.bindLong(_argIndex, dateType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetType);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount only presizes the list. When nothing matches, the loop never runs and an empty
      // list is returned, not null.
      List<IntelligentExerciseCountDb> _result = new ArrayList<IntelligentExerciseCountDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IntelligentExerciseCountDb _item = cursorToEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps only the cursor's current row, because the caller advances the cursor. Column positions
   * are looked up by name on every call.
   */
  private IntelligentExerciseCountDb cursorToEntity(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfStartTime = _cursor.getColumnIndex("startTime");
    final int _cursorIndexOfEndTime = _cursor.getColumnIndex("endTime");
    final int _cursorIndexOfPracticeQuestionCount = _cursor.getColumnIndex("practiceQuestionCount");
    final int _cursorIndexOfPracticeRightCount = _cursor.getColumnIndex("practiceRightCount");
    final int _cursorIndexOfPracticeWrongCount = _cursor.getColumnIndex("practiceWrongCount");
    final int _cursorIndexOfDifficultyInfos = _cursor.getColumnIndex("difficultyInfos");
    final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
    final int _cursorIndexOfDateType = _cursor.getColumnIndex("dateType");
    final int _cursorIndexOfTargetType = _cursor.getColumnIndex("targetType");
    final IntelligentExerciseCountDb _item = new IntelligentExerciseCountDb();
    // getColumnIndex gives -1 for a column the cursor lacks. The setter is then skipped, and the
    // field keeps whatever the no-argument constructor set.
    if (_cursorIndexOfId != -1) {
      Long _tmpId;
      // isNull is checked first because getLong turns a NULL into 0, which would make a missing
      // value look like zero.
      if(_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfStartTime != -1) {
      Long _tmpStartTime;
      if(_cursor.isNull(_cursorIndexOfStartTime)) {
        _tmpStartTime = null;
      } else {
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
      }
      _item.setStartTime(_tmpStartTime);
    }
    if (_cursorIndexOfEndTime != -1) {
      Long _tmpEndTime;
      if(_cursor.isNull(_cursorIndexOfEndTime)) {
        _tmpEndTime = null;
      } else {
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
      }
      _item.setEndTime(_tmpEndTime);
    }
    if (_cursorIndexOfPracticeQuestionCount != -1) {
      Integer _tmpPracticeQuestionCount;
      if(_cursor.isNull(_cursorIndexOfPracticeQuestionCount)) {
        _tmpPracticeQuestionCount = null;
      } else {
        _tmpPracticeQuestionCount = _cursor.getInt(_cursorIndexOfPracticeQuestionCount);
      }
      _item.setPracticeQuestionCount(_tmpPracticeQuestionCount);
    }
    if (_cursorIndexOfPracticeRightCount != -1) {
      Integer _tmpPracticeRightCount;
      if(_cursor.isNull(_cursorIndexOfPracticeRightCount)) {
        _tmpPracticeRightCount = null;
      } else {
        _tmpPracticeRightCount = _cursor.getInt(_cursorIndexOfPracticeRightCount);
      }
      _item.setPracticeRightCount(_tmpPracticeRightCount);
    }
    if (_cursorIndexOfPracticeWrongCount != -1) {
      Integer _tmpPracticeWrongCount;
      if(_cursor.isNull(_cursorIndexOfPracticeWrongCount)) {
        _tmpPracticeWrongCount = null;
      } else {
        _tmpPracticeWrongCount = _cursor.getInt(_cursorIndexOfPracticeWrongCount);
      }
      _item.setPracticeWrongCount(_tmpPracticeWrongCount);
    }
    if (_cursorIndexOfDifficultyInfos != -1) {
      String _tmpDifficultyInfos;
      // Text columns skip the isNull check because an SQLite cursor already returns null from
      // getString for a NULL column.
      _tmpDifficultyInfos = _cursor.getString(_cursorIndexOfDifficultyInfos);
      _item.setDifficultyInfos(_tmpDifficultyInfos);
    }
    if (_cursorIndexOfTime != -1) {
      String _tmpTime;
      _tmpTime = _cursor.getString(_cursorIndexOfTime);
      _item.setTime(_tmpTime);
    }
    if (_cursorIndexOfDateType != -1) {
      Integer _tmpDateType;
      if(_cursor.isNull(_cursorIndexOfDateType)) {
        _tmpDateType = null;
      } else {
        _tmpDateType = _cursor.getInt(_cursorIndexOfDateType);
      }
      _item.setDateType(_tmpDateType);
    }
    if (_cursorIndexOfTargetType != -1) {
      Integer _tmpTargetType;
      if(_cursor.isNull(_cursorIndexOfTargetType)) {
        _tmpTargetType = null;
      } else {
        _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
      }
      _item.setTargetType(_tmpTargetType);
    }
    return _item;
  }
}
