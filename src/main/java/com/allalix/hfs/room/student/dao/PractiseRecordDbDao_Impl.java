/*
 * Persists practice record rows in practise_record_table and reads them back by practiseType or by
 * practiceId. insertAll writes any number of entities through insertionAdapter in one transaction,
 * binding sixteen fields in column order. Three shared compiled DELETE statements clear the whole
 * table, every row of one practiseType, or the rows of one subject whose practiseType is 1. Each
 * of these is acquired, run in a transaction and released in finally. The two finders bind their
 * argument into a pooled query and map each cursor row through readEntity into a new
 * PractiseRecordDb.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PractiseRecordDb;

import java.util.ArrayList;
import java.util.List;

public class PractiseRecordDbDao_Impl implements PractiseRecordDbDao {
  private final RoomDatabase database;

  /**
   * Declared with a raw type but built for PractiseRecordDb. insertAll passes it the whole varargs
   * array.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Acquired and released by deleteAll. It carries no parameters, so each use runs the same
   * full-table delete.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Holds one parameter, the practiseType, which deleteByType rebinds on each call.
   */
  private final SharedSQLiteStatement deleteByTypeStatement;

  /**
   * Holds one parameter, the subject. The type filter is fixed inside its SQL.
   */
  private final SharedSQLiteStatement deleteBySubjectStatement;

  public PractiseRecordDbDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PractiseRecordDb>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts on a key or unique value is replaced instead of failing. The
        // sixteen placeholders follow this column order, so adding a column means changing this
        // list, the bind indexes and readEntity together.
        return "INSERT OR REPLACE INTO `practise_record_table`(`id`,`practiseType`,`practiceId`,`time`,`subject`,`teacherId`,`teacherName`,`teacherAvatar`,`content`,`deadline`,`submitStatus`,`correctStatus`,`payStatus`,`totalCount`,`rightCount`,`knowledgeName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PractiseRecordDb value) {
        // Each nullable getter binds SQL NULL when it is absent, so the column stores NULL and not
        // a default number or text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Integer-valued fields such as practiseType, subject, the status fields and the counts go
        // through bindLong. readEntity reads them back with getInt.
        if (value.getPractiseType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPractiseType());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPracticeId());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTime());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSubject());
        }
        if (value.getTeacherId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeacherId());
        }
        if (value.getTeacherName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeacherName());
        }
        if (value.getTeacherAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTeacherAvatar());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getDeadline() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDeadline());
        }
        if (value.getSubmitStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSubmitStatus());
        }
        if (value.getCorrectStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCorrectStatus());
        }
        if (value.getPayStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPayStatus());
        }
        if (value.getTotalCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTotalCount());
        }
        if (value.getRightCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getRightCount());
        }
        if (value.getKnowledgeName() == null) {
          stmt.bindNull(16);
        } else {
          // knowledgeName is the sixteenth and last placeholder, matching the end of the column
          // list.
          stmt.bindString(16, value.getKnowledgeName());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM practise_record_table";
        return query;
      }
    };
    this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // deleteByType binds the type at parameter 1.
        final String query = "DELETE FROM practise_record_table WHERE practiseType=?";
        return query;
      }
    };
    this.deleteBySubjectStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite column names are case-insensitive, so SUBJECT matches the subject column. Because
        // practiseType is fixed at 1, deleteBySubject(3) removes only rows with subject 3 and
        // practiseType 1 and keeps subject 3 rows of any other type.
        final String query = "DELETE FROM practise_record_table WHERE SUBJECT=? AND practiseType=1";
        return query;
      }
    };
  }

  @Override
  public void insertAll(PractiseRecordDb... practiseRecordDbs) {
    // All entities in the array commit together, so if any insert throws, none are kept. An empty
    // array commits with no change.
    database.beginTransaction();
    try {
      insertionAdapter.insert(practiseRecordDbs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByType(int type) {
    // The statement is acquired outside the transaction and released after endTransaction, so it
    // goes back to the pool even when the delete throws.
    final SupportSQLiteStatement stmt = deleteByTypeStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // Parameter 1 is rebound on every call, which replaces any value left on this shared
      // statement by an earlier call.
      stmt.bindLong(_argIndex, type);
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByTypeStatement.release(stmt);
    }
  }

  @Override
  public List<PractiseRecordDb> findByType(int type) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM practise_record_table WHERE practiseType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = database.query(_statement);
    try {
      // A type with no rows gives an empty list, never null.
      final List<PractiseRecordDb> _result = new ArrayList<PractiseRecordDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PractiseRecordDb _item;
        _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row regardless of type or subject. The change takes effect only once
      // setTransactionSuccessful has run before endTransaction.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }

  @Override
  public void deleteBySubject(int subject) {
    final SupportSQLiteStatement stmt = deleteBySubjectStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // For example, subject 2 binds 2 here and, with the fixed type filter, deletes only the
      // subject 2 rows whose practiseType is 1.
      stmt.bindLong(_argIndex, subject);
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBySubjectStatement.release(stmt);
    }
  }

  @Override
  public List<PractiseRecordDb> findByPracticeId(String practiceId) {
    final String _sql = "SELECT * FROM practise_record_table WHERE practiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null practiceId binds NULL, which = never matches, so the result is an empty list.
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final List<PractiseRecordDb> _result = new ArrayList<PractiseRecordDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PractiseRecordDb _item;
        _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private PractiseRecordDb readEntity(Cursor cursor) {
    // Columns are looked up by name, so a cursor missing a column yields -1. That field is then
    // skipped and keeps the PractiseRecordDb constructor's value.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfPractiseType = cursor.getColumnIndex("practiseType");
    final int _cursorIndexOfPracticeId = cursor.getColumnIndex("practiceId");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfTeacherId = cursor.getColumnIndex("teacherId");
    final int _cursorIndexOfTeacherName = cursor.getColumnIndex("teacherName");
    final int _cursorIndexOfTeacherAvatar = cursor.getColumnIndex("teacherAvatar");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfDeadline = cursor.getColumnIndex("deadline");
    final int _cursorIndexOfSubmitStatus = cursor.getColumnIndex("submitStatus");
    final int _cursorIndexOfCorrectStatus = cursor.getColumnIndex("correctStatus");
    final int _cursorIndexOfPayStatus = cursor.getColumnIndex("payStatus");
    final int _cursorIndexOfTotalCount = cursor.getColumnIndex("totalCount");
    final int _cursorIndexOfRightCount = cursor.getColumnIndex("rightCount");
    final int _cursorIndexOfKnowledgeName = cursor.getColumnIndex("knowledgeName");
    final PractiseRecordDb _entity = new PractiseRecordDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmp;
      // The isNull check keeps a stored NULL id as null. Without it, getLong would return 0.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmp);
    }
    // Integer fields follow the same pattern with getInt, so a NULL practiseType stays null
    // instead of becoming 0.
    if (_cursorIndexOfPractiseType != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfPractiseType)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfPractiseType);
      }
      _entity.setPractiseType(_tmp);
    }
    if (_cursorIndexOfPracticeId != -1) {
      final String _tmp;
      // getString already returns null for a NULL cell, so text fields need no separate isNull
      // check.
      _tmp = cursor.getString(_cursorIndexOfPracticeId);
      _entity.setPracticeId(_tmp);
    }
    if (_cursorIndexOfTime != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfTime);
      }
      _entity.setTime(_tmp);
    }
    if (_cursorIndexOfSubject != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfSubject)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfSubject);
      }
      _entity.setSubject(_tmp);
    }
    if (_cursorIndexOfTeacherId != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfTeacherId);
      _entity.setTeacherId(_tmp);
    }
    if (_cursorIndexOfTeacherName != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfTeacherName);
      _entity.setTeacherName(_tmp);
    }
    if (_cursorIndexOfTeacherAvatar != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfTeacherAvatar);
      _entity.setTeacherAvatar(_tmp);
    }
    if (_cursorIndexOfContent != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContent);
      _entity.setContent(_tmp);
    }
    // deadline is a Long like time and id, read with getLong only when the cell is not NULL.
    if (_cursorIndexOfDeadline != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDeadline)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDeadline);
      }
      _entity.setDeadline(_tmp);
    }
    if (_cursorIndexOfSubmitStatus != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfSubmitStatus)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfSubmitStatus);
      }
      _entity.setSubmitStatus(_tmp);
    }
    if (_cursorIndexOfCorrectStatus != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfCorrectStatus)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfCorrectStatus);
      }
      _entity.setCorrectStatus(_tmp);
    }
    if (_cursorIndexOfPayStatus != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfPayStatus)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfPayStatus);
      }
      _entity.setPayStatus(_tmp);
    }
    if (_cursorIndexOfTotalCount != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfTotalCount)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfTotalCount);
      }
      _entity.setTotalCount(_tmp);
    }
    // totalCount and rightCount are read independently, and a NULL in either stays null on the
    // entity.
    if (_cursorIndexOfRightCount != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfRightCount)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfRightCount);
      }
      _entity.setRightCount(_tmp);
    }
    if (_cursorIndexOfKnowledgeName != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfKnowledgeName);
      _entity.setKnowledgeName(_tmp);
    }
    return _entity;
  }
}
