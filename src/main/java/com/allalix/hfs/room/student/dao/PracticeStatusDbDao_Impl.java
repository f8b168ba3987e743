/*
 * Stores and reads per-question practice state rows in practice_status_table through Room's SQLite
 * layer. Writes go through insertionAdapter, which binds seven entity fields in column order
 * inside a transaction, and the table-wide delete reuses one shared compiled statement. Both
 * lookups bind practiceId, and questionId where used, into a pooled query. They walk the resulting
 * cursor and hand each row to readEntity, which maps columns back onto a new PracticeStatusDb.
 * Each statement and cursor is released in a finally block, so pooled objects go back even when
 * SQLite throws.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PracticeStatusDb;

import java.util.ArrayList;
import java.util.List;

public class PracticeStatusDbDao_Impl implements PracticeStatusDbDao {
  /**
   * Every adapter and query below runs on this database, and each write opens and closes its own
   * transaction on it.
   */
  private final RoomDatabase database;

  /**
   * Declared with a raw type but built for PracticeStatusDb. insert passes it a single entity.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Compiled once and handed out by acquire. Each caller must release it after use so the next
   * deleteAll can reuse it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public PracticeStatusDbDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PracticeStatusDb>(database) {
      @Override
      public String createQuery() {
        // On a conflict with an existing key or unique value, SQLite deletes the old row and
        // inserts this one, so inserting again for the same key overwrites the row instead of
        // failing. Placeholders are numbered from 1 in the order of this column list, and bind
        // must follow that order.
        return "INSERT OR REPLACE INTO `practice_status_table`(`id`,`practiceId`,`questionId`,`answers`,`startTime`,`duration`,`score`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeStatusDb value) {
        // Each nullable field binds SQL NULL when it is absent. For example, a status with no
        // answers stores NULL in parameter 4 instead of a value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPracticeId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getQuestionId());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswers());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStartTime());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDuration());
        }
        if (value.getScore() == null) {
          stmt.bindNull(7);
        } else {
          // score is widened to a double here, but readEntity reads it back with getFloat, so what
          // round-trips is float precision.
          stmt.bindDouble(7, value.getScore());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM practice_status_table";
        return query;
      }
    };
  }

  @Override
  public void insert(PracticeStatusDb practiceStatusDb) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(practiceStatusDb);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction starts and released only after endTransaction in the finally
    // block, so an exception still returns it.
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }

  @Override
  public PracticeStatusDb findByPracticeAndQuestion(String practiceId, long questionId) {
    // LIMIT 1 makes the first matching row the answer even when several rows share the same
    // practice and question pair.
    final String _sql = "SELECT * FROM practice_status_table WHERE practiceId=? AND questionId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null practiceId binds SQL NULL. Because = never matches NULL, the lookup then finds no row
    // and returns null.
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = database.query(_statement);
    try {
      final PracticeStatusDb _result;
      // moveToFirst is false on an empty result, and that is how a missing row becomes a null
      // return.
      if(_cursor.moveToFirst()) {
        _result = readEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PracticeStatusDb> findByPracticeId(String practiceId) {
    final String _sql = "SELECT * FROM practice_status_table WHERE practiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // getCount sizes the list up front. An unmatched id yields an empty list, never null.
      final List<PracticeStatusDb> _result = new ArrayList<PracticeStatusDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeStatusDb _item;
        _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private PracticeStatusDb readEntity(Cursor cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks. Each block below skips such a
    // column and leaves that field at whatever the PracticeStatusDb constructor set.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfPracticeId = cursor.getColumnIndex("practiceId");
    final int _cursorIndexOfQuestionId = cursor.getColumnIndex("questionId");
    final int _cursorIndexOfAnswers = cursor.getColumnIndex("answers");
    final int _cursorIndexOfStartTime = cursor.getColumnIndex("startTime");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfScore = cursor.getColumnIndex("score");
    final PracticeStatusDb _entity = new PracticeStatusDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmp;
      // Numeric columns are checked with isNull first, because getLong would turn a stored NULL
      // into 0.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmp);
    }
    if (_cursorIndexOfPracticeId != -1) {
      final String _tmp;
      // String columns need no isNull check, because getString already yields null for a NULL
      // cell.
      _tmp = cursor.getString(_cursorIndexOfPracticeId);
      _entity.setPracticeId(_tmp);
    }
    if (_cursorIndexOfQuestionId != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfQuestionId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfQuestionId);
      }
      _entity.setQuestionId(_tmp);
    }
    if (_cursorIndexOfAnswers != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfAnswers);
      _entity.setAnswers(_tmp);
    }
    if (_cursorIndexOfStartTime != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfStartTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfStartTime);
      }
      _entity.setStartTime(_tmp);
    }
    if (_cursorIndexOfDuration != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDuration)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDuration);
      }
      _entity.setDuration(_tmp);
    }
    if (_cursorIndexOfScore != -1) {
      final Float _tmp;
      if (cursor.isNull(_cursorIndexOfScore)) {
        _tmp = null;
      } else {
        _tmp = cursor.getFloat(_cursorIndexOfScore);
      }
      _entity.setScore(_tmp);
    }
    return _entity;
  }
}
