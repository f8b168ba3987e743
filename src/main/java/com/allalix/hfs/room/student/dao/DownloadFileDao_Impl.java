/*
 * Stores and reads DownloadFileDb rows in download_file_table through the RoomDatabase passed to
 * the constructor. The constructor builds two statement adapters: one writes rows with INSERT OR
 * REPLACE, and the other rewrites every column of the row whose id matches. insert and update each
 * wrap one adapter call in its own transaction. The three query methods run a SELECT, walk the
 * cursor and turn each row into an entity with __CursorToDownloadFileDb, then close the cursor and
 * release the query in finally. Every method runs directly on the calling thread against the
 * shared __db.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.DownloadFileDb;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileDao_Impl implements DownloadFileDao {
  /**
   * Database shared by every method here; all reads, writes and transactions go through it.
   */
  private final RoomDatabase __db;

  /**
   * Binds the ten entity fields to positions 1 to 10 of an INSERT OR REPLACE, so inserting an
   * entity whose id already exists replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadFileDb;

  /**
   * Holds the UPDATE OR ABORT statement that update() runs; it matches rows on id, so an entity
   * whose id is not in the table changes no row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadFileDb;

  public DownloadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadFileDb = new EntityInsertionAdapter<DownloadFileDb>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind positions below: id 1, name 2, size 3, attribute
        // 4, url 5, status 6, currentSize 7, totalSize 8, localPath 9, lastModifyTime 10.
        return "INSERT OR REPLACE INTO `download_file_table`(`id`,`name`,`size`,`attribute`,`url`,`status`,`currentSize`,`totalSize`,`localPath`,`lastModifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFileDb value) {
        // Each nullable field binds SQL NULL when null, because unboxing a null would throw
        // NullPointerException; numbers go through bindLong and strings through bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSize());
        }
        if (value.getAttribute() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAttribute());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getCurrentSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCurrentSize());
        }
        if (value.getTotalSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTotalSize());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalPath());
        }
        if (value.getLastModifyTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastModifyTime());
        }
      }
    };
    this.__deletionAdapterOfDownloadFileDb = new EntityDeletionOrUpdateAdapter<DownloadFileDb>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation end this statement with an exception; id is both
        // set and matched, so the row keeps its key.
        return "UPDATE OR ABORT `download_file_table` SET `id` = ?,`name` = ?,`size` = ?,`attribute` = ?,`url` = ?,`status` = ?,`currentSize` = ?,`totalSize` = ?,`localPath` = ?,`lastModifyTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFileDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSize());
        }
        if (value.getAttribute() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAttribute());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getCurrentSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCurrentSize());
        }
        if (value.getTotalSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTotalSize());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalPath());
        }
        if (value.getLastModifyTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastModifyTime());
        }
        // Position 11 feeds the WHERE clause with the same id again; a null id binds NULL, and
        // because NULL = NULL is not true in SQL, no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
  }

  @Override
  public List<DownloadFileDb> queryById(final String id) {
    // The id is bound as a parameter rather than concatenated, so quote characters in an id cannot
    // change the SQL.
    final String _sql = "SELECT * FROM download_file_table WHERE id =?";
    // acquire takes the SQL and its argument count, here 1; the pooled statement must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so the result is then an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized to the row count to avoid regrowth; no matches give an empty list,
      // never null.
      final List<DownloadFileDb> _result = new ArrayList<DownloadFileDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadFileDb _item;
        _item = __CursorToDownloadFileDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadFileDb> queryStatus8Files() {
    // Fixed filter with no parameters, so acquire is given an argument count of 0.
    final String _sql = "SELECT * FROM download_file_table WHERE status = 8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<DownloadFileDb> _result = new ArrayList<DownloadFileDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadFileDb _item;
        _item = __CursorToDownloadFileDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(DownloadFileDb downloadFileDb) {
    // The single insert runs in its own transaction; if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadFileDb.insert(downloadFileDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DownloadFileDb downloadFileDb) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; if no row has its id, the call finishes
      // without error and nothing changes.
      __deletionAdapterOfDownloadFileDb.handle(downloadFileDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadFileDb> queryStatus2Files() {
    // Same steps as queryStatus8Files, with the filter on status 2.
    final String _sql = "SELECT * FROM download_file_table WHERE status = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<DownloadFileDb> _result = new ArrayList<DownloadFileDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadFileDb _item;
        _item = __CursorToDownloadFileDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indices are looked up by name, so the mapping works for any SELECT that returns these
   * columns in any order; a missing column gives index -1, and that field becomes null.
   */
  private  DownloadFileDb __CursorToDownloadFileDb(Cursor crs) {
    final int __cursorIndexOfId = crs.getColumnIndex("id");
    final int __cursorIndexOfName = crs.getColumnIndex("name");
    final int __cursorIndexOfSize = crs.getColumnIndex("size");
    final int __cursorIndexOfAttribute = crs.getColumnIndex("attribute");
    final int __cursorIndexOfUrl = crs.getColumnIndex("url");
    final int __cursorIndexOfStatus = crs.getColumnIndex("status");
    final int __cursorIndexOfCurrentSize = crs.getColumnIndex("currentSize");
    final int __cursorIndexOfTotalSize = crs.getColumnIndex("totalSize");
    final int __cursorIndexOfLocalPath = crs.getColumnIndex("localPath");
    final int __cursorIndexOfLastModifyTime = crs.getColumnIndex("lastModifyTime");
    final DownloadFileDb _item;
    final String _tmpId;
    if (__cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = crs.getString(__cursorIndexOfId);
    }
    final String _tmpName;
    if (__cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = crs.getString(__cursorIndexOfName);
    }
    // Numeric columns are checked with isNull first because getLong and getInt return primitives
    // and cannot express NULL; for example, a NULL size becomes null rather than a number.
    final Long _tmpSize;
    if (__cursorIndexOfSize == -1) {
      _tmpSize = null;
    } else {
      if (crs.isNull(__cursorIndexOfSize)) {
        _tmpSize = null;
      } else {
        _tmpSize = crs.getLong(__cursorIndexOfSize);
      }
    }
    final Integer _tmpAttribute;
    if (__cursorIndexOfAttribute == -1) {
      _tmpAttribute = null;
    } else {
      if (crs.isNull(__cursorIndexOfAttribute)) {
        _tmpAttribute = null;
      } else {
        _tmpAttribute = crs.getInt(__cursorIndexOfAttribute);
      }
    }
    final String _tmpUrl;
    if (__cursorIndexOfUrl == -1) {
      _tmpUrl = null;
    } else {
      // String columns skip the isNull check because getString returns null for a NULL value
      // itself.
      _tmpUrl = crs.getString(__cursorIndexOfUrl);
    }
    final Integer _tmpStatus;
    if (__cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      if (crs.isNull(__cursorIndexOfStatus)) {
        _tmpStatus = null;
      } else {
        _tmpStatus = crs.getInt(__cursorIndexOfStatus);
      }
    }
    final Long _tmpCurrentSize;
    if (__cursorIndexOfCurrentSize == -1) {
      _tmpCurrentSize = null;
    } else {
      if (crs.isNull(__cursorIndexOfCurrentSize)) {
        _tmpCurrentSize = null;
      } else {
        _tmpCurrentSize = crs.getLong(__cursorIndexOfCurrentSize);
      }
    }
    final Long _tmpTotalSize;
    if (__cursorIndexOfTotalSize == -1) {
      _tmpTotalSize = null;
    } else {
      if (crs.isNull(__cursorIndexOfTotalSize)) {
        _tmpTotalSize = null;
      } else {
        _tmpTotalSize = crs.getLong(__cursorIndexOfTotalSize);
      }
    }
    final String _tmpLocalPath;
    if (__cursorIndexOfLocalPath == -1) {
      _tmpLocalPath = null;
    } else {
      _tmpLocalPath = crs.getString(__cursorIndexOfLocalPath);
    }
    final Long _tmpLastModifyTime;
    if (__cursorIndexOfLastModifyTime == -1) {
      _tmpLastModifyTime = null;
    } else {
      if (crs.isNull(__cursorIndexOfLastModifyTime)) {
        _tmpLastModifyTime = null;
      } else {
        _tmpLastModifyTime = crs.getLong(__cursorIndexOfLastModifyTime);
      }
    }
    // All ten values go through the constructor, so DownloadFileDb must keep a constructor taking
    // exactly these types in this order.
    _item = new DownloadFileDb(_tmpId,_tmpName,_tmpSize,_tmpAttribute,_tmpUrl,_tmpStatus,_tmpCurrentSize,_tmpTotalSize,_tmpLocalPath,_tmpLastModifyTime);
    return _item;
  }
}
