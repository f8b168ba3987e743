/*
 * Room DAO implementation for subscribe_column_table that turns SubscribeColumnDb objects into
 * rows and back. The constructor prepares one insert adapter and two reusable delete statements on
 * the same RoomDatabase. insertAll and both deletes run inside a transaction that commits only if
 * setTransactionSuccessful is reached. getAll reads every row through a cursor and rebuilds each
 * entity field by field. Nullable wrapper fields are stored as SQL NULL and read back as null, so
 * missing values do not turn into zero or false.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.SubscribeColumnDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SubscribeColumnDbDao_Impl implements SubscribeColumnDbDao {
  private final RoomDatabase roomDatabase;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement deleteStatement;

  public SubscribeColumnDbDao_Impl(RoomDatabase roomDatabase) {
    this.roomDatabase = roomDatabase;
    this.insertionAdapter = new EntityInsertionAdapter<SubscribeColumnDb>(roomDatabase) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists instead of failing. bind
        // below fills the eight placeholders in this column order.
        return "INSERT OR REPLACE INTO `subscribe_column_table`(`id`,`name`,`avatar`,`isCharge`,`price`,`category`,`description`,`articleTotal`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeColumnDb value) {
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
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        // isCharge is a Boolean stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL.
        final Integer _tmp;
        _tmp = value.isCharge() == null ? null : (value.isCharge() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          // Price is written with bindDouble, but getAll reads it back with getFloat, so it
          // returns as a Float.
          stmt.bindDouble(5, value.getPrice());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCategory());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getArticleTotal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getArticleTotal());
        }
      }
    };
    // A SharedSQLiteStatement reuses its compiled statement across calls. acquire and release must
    // be paired, as deleteAll and deleteById do in their finally blocks.
    this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscribe_column_table";
        return _query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscribe_column_table WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<SubscribeColumnDb> books) {
    // The whole list goes in as one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    roomDatabase.beginTransaction();
    try {
      insertionAdapter.insert(books);
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
    }
  }

  @Override
  public List<SubscribeColumnDb> getAll() {
    final String _sql = "SELECT * FROM subscribe_column_table";
    // The count of zero means no arguments are bound. The query is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = roomDatabase.query(_statement);
    try {
      // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any of these columns is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfCharge = _cursor.getColumnIndexOrThrow("isCharge");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfArticleTotal = _cursor.getColumnIndexOrThrow("articleTotal");
      // The row count sets the list's initial size. An empty table yields an empty list, not null.
      final List<SubscribeColumnDb> _result = new ArrayList<SubscribeColumnDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscribeColumnDb _item = new SubscribeColumnDb();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final Boolean _tmpCharge;
        final Integer _tmp;
        // isNull is checked first because getInt returns 0 for NULL, which would turn a missing
        // flag into false. For example, 1 or 2 reads as true, 0 as false, and NULL as null.
        if (_cursor.isNull(_cursorIndexOfCharge)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCharge);
        }
        _tmpCharge = _tmp == null ? null : _tmp != 0;
        _item.setCharge(_tmpCharge);
        final Float _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final Integer _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Integer _tmpArticleTotal;
        if (_cursor.isNull(_cursorIndexOfArticleTotal)) {
          _tmpArticleTotal = null;
        } else {
          _tmpArticleTotal = _cursor.getInt(_cursorIndexOfArticleTotal);
        }
        _item.setArticleTotal(_tmpArticleTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are returned even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    // The statement is acquired before the transaction begins and released only after it ends.
    roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(String id) {
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    roomDatabase.beginTransaction();
    try {
      // A null id binds NULL. In SQL, id=NULL matches no row, so deleteById(null) deletes nothing.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      deleteStatement.release(_stmt);
    }
  }
}
