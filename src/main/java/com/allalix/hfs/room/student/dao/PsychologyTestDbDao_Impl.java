/*
 * Keeps psychology test rows in psychology_test_table and serves lookups by no, by exact genTime,
 * and by genTime newest first, plus a count by no. Inserts go through insertionAdapter and updates
 * through updateAdapter, each inside its own transaction on the shared database, and the
 * table-wide delete reuses one compiled statement. Each query acquires a pooled RoomSQLiteQuery
 * and binds its argument. It then maps cursor rows through readEntity, or reads the count column
 * directly, and releases the query after closing the cursor.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PsychologyTestDb;

import java.util.ArrayList;
import java.util.List;

public class PsychologyTestDbDao_Impl implements PsychologyTestDbDao {
  private final RoomDatabase database;

  /**
   * Declared with a raw type but built for PsychologyTestDb. insertAll passes it a list.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Shared by update and updateEntity. It matches rows by id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public PsychologyTestDbDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PsychologyTestDb>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts on a key or unique value is replaced. The six placeholders follow
        // this column order.
        return "INSERT OR REPLACE INTO `psychology_test_table`(`id`,`no`,`title`,`progress`,`genTime`,`data`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PsychologyTestDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNo());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProgress());
        }
        if (value.getGenTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGenTime());
        }
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PsychologyTestDb>(database) {
      @Override
      public String createQuery() {
        // id is bound twice with the same value, once for SET and once for WHERE, so the matched
        // row keeps its id. OR REPLACE means a conflict with another row's unique value deletes
        // that other row.
        return "UPDATE OR REPLACE `psychology_test_table` SET `id` = ?,`no` = ?,`title` = ?,`progress` = ?,`genTime` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PsychologyTestDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNo());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProgress());
        }
        if (value.getGenTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGenTime());
        }
        if (value.getData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData());
        }
        // Parameter 7 fills WHERE id = ?. A null id binds NULL there, which matches no row, so
        // nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM  psychology_test_table";
        return query;
      }
    };
  }

  @Override
  public void insertAll(List<PsychologyTestDb> psychologyTestDbs) {
    // The whole list commits as one unit, so a failure on any entity rolls back all of them.
    database.beginTransaction();
    try {
      insertionAdapter.insert(psychologyTestDbs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<PsychologyTestDb> findByNo(String no) {
    // no is backquoted and table-qualified in the SQL. A null argument binds NULL and returns an
    // empty list.
    final String _sql = "SELECT * FROM psychology_test_table WHERE psychology_test_table.`no`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, no);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final List<PsychologyTestDb> _result = new ArrayList<PsychologyTestDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PsychologyTestDb _item;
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
  public void update(PsychologyTestDb entity) {
    database.beginTransaction();
    try {
      // handle returns how many rows changed, but the count is discarded, so callers cannot tell
      // whether any row matched the id.
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateEntity(PsychologyTestDb entity) {
    // Runs the same adapter inside the same kind of transaction as update, so the two methods have
    // the same effect.
    database.beginTransaction();
    try {
      updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired outside the transaction and released in finally after
    // endTransaction.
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
  public List<PsychologyTestDb> findAllOrderedByGenTime() {
    // DESC puts the largest genTime first. SQLite sorts NULL as the smallest value, so rows with a
    // NULL genTime come last. The query takes no parameters, hence an argument count of 0.
    final String _sql = "SELECT * FROM psychology_test_table ORDER BY genTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final List<PsychologyTestDb> _result = new ArrayList<PsychologyTestDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PsychologyTestDb _item;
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
  public long countByNo(String no) {
    final String _sql = "SELECT COUNT(*) FROM psychology_test_table WHERE psychology_test_table.`no`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, no);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final long _result;
      // COUNT(*) yields one row, so getLong(0) reads the count. For example, two rows sharing the
      // bound no give 2. The 0 fallback covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PsychologyTestDb> findByGenTime(long lastRefreshTime) {
    final String _sql = "SELECT * FROM psychology_test_table WHERE genTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Matches genTime exactly. For example, lastRefreshTime 1000 returns only rows stored with
    // genTime 1000, not later ones.
    _statement.bindLong(_argIndex, lastRefreshTime);
    final Cursor _cursor = database.query(_statement);
    try {
      final List<PsychologyTestDb> _result = new ArrayList<PsychologyTestDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PsychologyTestDb _item;
        _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private PsychologyTestDb readEntity(Cursor cursor) {
    // A column absent from the cursor yields -1, and that field keeps the PsychologyTestDb
    // constructor's value.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfNo = cursor.getColumnIndex("no");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfProgress = cursor.getColumnIndex("progress");
    final int _cursorIndexOfGenTime = cursor.getColumnIndex("genTime");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final PsychologyTestDb _entity = new PsychologyTestDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmp);
    }
    if (_cursorIndexOfNo != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfNo);
      _entity.setNo(_tmp);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfTitle);
      _entity.setTitle(_tmp);
    }
    if (_cursorIndexOfProgress != -1) {
      // progress is checked with isNull before getInt, so a NULL progress stays null instead of
      // becoming 0.
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfProgress)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfProgress);
      }
      _entity.setProgress(_tmp);
    }
    if (_cursorIndexOfGenTime != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfGenTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfGenTime);
      }
      _entity.setGenTime(_tmp);
    }
    if (_cursorIndexOfData != -1) {
      final String _tmp;
      // getString returns null for a NULL cell, so data can come back null without a separate
      // check.
      _tmp = cursor.getString(_cursorIndexOfData);
      _entity.setData(_tmp);
    }
    return _entity;
  }
}
