/*
 * Implements the live-course data access over a Room database, backed by live_courses_table. It
 * writes LiveCoursesDb rows, deletes them all or by tabCode, and updates sign-up state and student
 * count for one course. It reads rows back either once as a list or as an RxJava Flowable that
 * re-emits. Each write reuses a statement prepared in the constructor and runs inside its own
 * transaction, so a write that throws is rolled back. Every read goes through entityFromCursor,
 * which maps columns by name into a fresh entity.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.LiveCoursesDb;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LiveCoursesDao_Impl implements LiveCoursesDao {
  /**
   * Single database handle shared by every statement and query below; each write method opens and
   * ends its own transaction on it.
   */
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Builds the 22-column INSERT OR REPLACE and binds one entity to it, so a row that collides with
   * an existing key or unique constraint is replaced instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiveCoursesDb;

  private final SharedSQLiteStatement __deleteByTabCodeStatement;

  /**
   * Reusable UPDATE of isSignedUp and studentNumber, matched by type and courseId.
   */
  private final SharedSQLiteStatement __updateSignUpStatBystatement_mStatement;

  public LiveCoursesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveCoursesDb = new EntityInsertionAdapter<LiveCoursesDb>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here must match bind indexes 1 to 22 below and the name lookups in
        // entityFromCursor; adding or moving a column means changing all three together.
        return "INSERT OR REPLACE INTO `live_courses_table`(`id`,`courseId`,`name`,`startTime`,`endTime`,`lastModifyTime`,`offShelfCountDown`,`sessionCount`,`grade`,`subject`,`teacherInfo`,`teacherInfos`,`price`,`promotionPrice`,`liveCourseMemberPrice`,`memberDiscount`,`studentNumber`,`studentNumberLimit`,`isSignedUp`,`type`,`tabCode`,`commonDiscount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCoursesDb value) {
        // Each boxed getter is checked first so a null field becomes SQL NULL; passing a null Long
        // straight to bindLong would throw on unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getLastModifyTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastModifyTime());
        }
        if (value.getOffShelfCountDown() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOffShelfCountDown());
        }
        if (value.getSessionCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSessionCount());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGrade());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubject());
        }
        if (value.getTeacherInfo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTeacherInfo());
        }
        if (value.getTeacherInfos() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTeacherInfos());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPrice());
        }
        if (value.getPromotionPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getPromotionPrice());
        }
        if (value.getLiveCourseMemberPrice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLiveCourseMemberPrice());
        }
        if (value.getMemberDiscount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getMemberDiscount());
        }
        if (value.getStudentNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getStudentNumber());
        }
        if (value.getStudentNumberLimit() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getStudentNumberLimit());
        }
        final Integer _tmp;
        // SQLite has no boolean type, so the Boolean is stored as 1 or 0 and null stays NULL; for
        // example false binds 0, and entityFromCursor later turns any non-zero value back into
        // true.
        _tmp = value.isSignedUp() == null ? null : (value.isSignedUp() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getType());
        }
        if (value.getTabCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTabCode());
        }
        if (value.getCommonDiscount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getCommonDiscount());
        }
      }
    };
    // Shared statements compile their SQL on first acquire and are reused across calls, so each
    // caller must pair acquire with release.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_courses_table";
        return _query;
      }
    };
    this.__deleteByTabCodeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // tabCode is always bound from an int, so rows whose tabCode is NULL are never matched by
        // this delete.
        final String _query = "DELETE FROM live_courses_table WHERE tabCode = ?";
        return _query;
      }
    };
    this.__updateSignUpStatBystatement_mStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run isSignedUp, studentNumber, type, courseId, which
        // updateSignUpAndStudentNumber binds as indexes 1 to 4 in that order.
        final String _query = "UPDATE live_courses_table SET isSignedUp=? , studentNumber =? WHERE type=? AND courseId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<LiveCoursesDb> liveCourses) {
    // One transaction around the whole list means either every entity is written or, if any insert
    // throws, none of them are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveCoursesDb.insert(liveCourses);
      // Without this mark, endTransaction in the finally block rolls the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and returned in finally after it ends, so it
    // goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by executeUpdateDelete is discarded; an empty table is
      // not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByTabCode(int tabCode) {
    final SupportSQLiteStatement _stmt = __deleteByTabCodeStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // tabCode fills the only placeholder of the delete.
      _stmt.bindLong(_argIndex, tabCode);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByTabCodeStatement.release(_stmt);
    }
  }

  @Override
  public void updateSignUpAndStudentNumber(int type, String courseId, int isSignUp,
      int studentNumber) {
    // Only rows matching both type and courseId change; if none match, nothing is updated and no
    // error is raised.
    final SupportSQLiteStatement _stmt = __updateSignUpStatBystatement_mStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // isSignUp is stored unchanged; entityFromCursor reads any non-zero value as true, so for
      // example 2 comes back as true, not as 2.
      _stmt.bindLong(_argIndex, isSignUp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, studentNumber);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, type);
      _argIndex = 4;
      // A null courseId binds NULL, and since courseId = NULL is never true in SQL, such a call
      // updates no rows.
      if (courseId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSignUpStatBystatement_mStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LiveCoursesDb>> getAll() {
    final String _sql = "SELECT * FROM live_courses_table";
    // The query is acquired once per getAll call and kept for the life of the Flowable, because
    // the callable reruns it on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom emits a list on subscription and again whenever live_courses_table is written through
    // this database, rerunning the callable each time.
    return RxRoom.createFlowable(__db, new String[]{"live_courses_table"}, new Callable<List<LiveCoursesDb>>() {
      @Override
      public List<LiveCoursesDb> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized to the cursor count up front; an empty table yields an empty list,
          // never null.
          final List<LiveCoursesDb> _result = new ArrayList<LiveCoursesDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LiveCoursesDb _item;
            _item = entityFromCursor(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, while the statement stays alive for later
          // ones.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is given back only when this callable is finalized, since it has to
        // outlive every emission of the Flowable.
        _statement.release();
      }
    });
  }

  @Override
  public List<LiveCoursesDb> loadByTabCode(int tabCode) {
    // Runs once on the caller's thread and returns every row with the given tabCode, or an empty
    // list if none match.
    final String _sql = "SELECT * FROM live_courses_table WHERE tabCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabCode);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<LiveCoursesDb> _result = new ArrayList<LiveCoursesDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveCoursesDb _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, the statement is released as soon as the single query finishes.
      _statement.release();
    }
  }

  @Override
  public List<LiveCoursesDb> loadByTypeAndCourseId(int type, String courseId) {
    // Same type and courseId filter as the update; a null courseId matches no rows and gives an
    // empty list.
    final String _sql = "SELECT * FROM live_courses_table WHERE type =? AND courseId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<LiveCoursesDb> _result = new ArrayList<LiveCoursesDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveCoursesDb _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indexes are looked up by name for each row, so the column order of SELECT * does not
   * matter. A column absent from the cursor gives -1, and its setter is then skipped, leaving that
   * field as the no-argument constructor left it.
   */
  private LiveCoursesDb entityFromCursor(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCourseId = cursor.getColumnIndex("courseId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfStartTime = cursor.getColumnIndex("startTime");
    final int _cursorIndexOfEndTime = cursor.getColumnIndex("endTime");
    final int _cursorIndexOfLastModifyTime = cursor.getColumnIndex("lastModifyTime");
    final int _cursorIndexOfOffShelfCountDown = cursor.getColumnIndex("offShelfCountDown");
    final int _cursorIndexOfSessionCount = cursor.getColumnIndex("sessionCount");
    final int _cursorIndexOfGrade = cursor.getColumnIndex("grade");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfTeacherInfo = cursor.getColumnIndex("teacherInfo");
    final int _cursorIndexOfTeacherInfos = cursor.getColumnIndex("teacherInfos");
    final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
    final int _cursorIndexOfPromotionPrice = cursor.getColumnIndex("promotionPrice");
    final int _cursorIndexOfLiveCourseMemberPrice = cursor.getColumnIndex("liveCourseMemberPrice");
    final int _cursorIndexOfMemberDiscount = cursor.getColumnIndex("memberDiscount");
    final int _cursorIndexOfStudentNumber = cursor.getColumnIndex("studentNumber");
    final int _cursorIndexOfStudentNumberLimit = cursor.getColumnIndex("studentNumberLimit");
    final int _cursorIndexOfIsSignedUp = cursor.getColumnIndex("isSignedUp");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfTabCode = cursor.getColumnIndex("tabCode");
    final int _cursorIndexOfCommonDiscount = cursor.getColumnIndex("commonDiscount");

    final LiveCoursesDb _entity = new LiveCoursesDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      // Numeric columns test isNull before reading, so a NULL maps to a null Long and stays
      // distinct from a stored 0.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfCourseId != -1) {
      final String _tmpCourseId;
      // String columns skip the isNull check and pass getString's result straight to the setter.
      _tmpCourseId = cursor.getString(_cursorIndexOfCourseId);
      _entity.setCourseId(_tmpCourseId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_cursorIndexOfStartTime != -1) {
      final Long _tmpStartTime;
      if (cursor.isNull(_cursorIndexOfStartTime)) {
        _tmpStartTime = null;
      } else {
        _tmpStartTime = cursor.getLong(_cursorIndexOfStartTime);
      }
      _entity.setStartTime(_tmpStartTime);
    }
    if (_cursorIndexOfEndTime != -1) {
      final Long _tmpEndTime;
      if (cursor.isNull(_cursorIndexOfEndTime)) {
        _tmpEndTime = null;
      } else {
        _tmpEndTime = cursor.getLong(_cursorIndexOfEndTime);
      }
      _entity.setEndTime(_tmpEndTime);
    }
    if (_cursorIndexOfLastModifyTime != -1) {
      final Long _tmpLastModifyTime;
      if (cursor.isNull(_cursorIndexOfLastModifyTime)) {
        _tmpLastModifyTime = null;
      } else {
        _tmpLastModifyTime = cursor.getLong(_cursorIndexOfLastModifyTime);
      }
      _entity.setLastModifyTime(_tmpLastModifyTime);
    }
    if (_cursorIndexOfOffShelfCountDown != -1) {
      final Long _tmpOffShelfCountDown;
      if (cursor.isNull(_cursorIndexOfOffShelfCountDown)) {
        _tmpOffShelfCountDown = null;
      } else {
        _tmpOffShelfCountDown = cursor.getLong(_cursorIndexOfOffShelfCountDown);
      }
      _entity.setOffShelfCountDown(_tmpOffShelfCountDown);
    }
    if (_cursorIndexOfSessionCount != -1) {
      final Integer _tmpSessionCount;
      if (cursor.isNull(_cursorIndexOfSessionCount)) {
        _tmpSessionCount = null;
      } else {
        _tmpSessionCount = cursor.getInt(_cursorIndexOfSessionCount);
      }
      _entity.setSessionCount(_tmpSessionCount);
    }
    if (_cursorIndexOfGrade != -1) {
      final String _tmpGrade;
      _tmpGrade = cursor.getString(_cursorIndexOfGrade);
      _entity.setGrade(_tmpGrade);
    }
    if (_cursorIndexOfSubject != -1) {
      final String _tmpSubject;
      _tmpSubject = cursor.getString(_cursorIndexOfSubject);
      _entity.setSubject(_tmpSubject);
    }
    if (_cursorIndexOfTeacherInfo != -1) {
      final String _tmpTeacherInfo;
      _tmpTeacherInfo = cursor.getString(_cursorIndexOfTeacherInfo);
      _entity.setTeacherInfo(_tmpTeacherInfo);
    }
    if (_cursorIndexOfTeacherInfos != -1) {
      final String _tmpTeacherInfos;
      _tmpTeacherInfos = cursor.getString(_cursorIndexOfTeacherInfos);
      _entity.setTeacherInfos(_tmpTeacherInfos);
    }
    if (_cursorIndexOfPrice != -1) {
      final Float _tmpPrice;
      if (cursor.isNull(_cursorIndexOfPrice)) {
        _tmpPrice = null;
      } else {
        // Prices and discounts go in through bindDouble but come back through getFloat, so a
        // stored value such as 19.99 returns as the nearest float, not the exact double.
        _tmpPrice = cursor.getFloat(_cursorIndexOfPrice);
      }
      _entity.setPrice(_tmpPrice);
    }
    if (_cursorIndexOfPromotionPrice != -1) {
      final Float _tmpPromotionPrice;
      if (cursor.isNull(_cursorIndexOfPromotionPrice)) {
        _tmpPromotionPrice = null;
      } else {
        _tmpPromotionPrice = cursor.getFloat(_cursorIndexOfPromotionPrice);
      }
      _entity.setPromotionPrice(_tmpPromotionPrice);
    }
    if (_cursorIndexOfLiveCourseMemberPrice != -1) {
      final Float _tmpLiveCourseMemberPrice;
      if (cursor.isNull(_cursorIndexOfLiveCourseMemberPrice)) {
        _tmpLiveCourseMemberPrice = null;
      } else {
        _tmpLiveCourseMemberPrice = cursor.getFloat(_cursorIndexOfLiveCourseMemberPrice);
      }
      _entity.setLiveCourseMemberPrice(_tmpLiveCourseMemberPrice);
    }
    if (_cursorIndexOfMemberDiscount != -1) {
      final Float _tmpMemberDiscount;
      if (cursor.isNull(_cursorIndexOfMemberDiscount)) {
        _tmpMemberDiscount = null;
      } else {
        _tmpMemberDiscount = cursor.getFloat(_cursorIndexOfMemberDiscount);
      }
      _entity.setMemberDiscount(_tmpMemberDiscount);
    }
    if (_cursorIndexOfStudentNumber != -1) {
      final Integer _tmpStudentNumber;
      if (cursor.isNull(_cursorIndexOfStudentNumber)) {
        _tmpStudentNumber = null;
      } else {
        _tmpStudentNumber = cursor.getInt(_cursorIndexOfStudentNumber);
      }
      _entity.setStudentNumber(_tmpStudentNumber);
    }
    if (_cursorIndexOfStudentNumberLimit != -1) {
      final Integer _tmpStudentNumberLimit;
      if (cursor.isNull(_cursorIndexOfStudentNumberLimit)) {
        _tmpStudentNumberLimit = null;
      } else {
        _tmpStudentNumberLimit = cursor.getInt(_cursorIndexOfStudentNumberLimit);
      }
      _entity.setStudentNumberLimit(_tmpStudentNumberLimit);
    }
    if (_cursorIndexOfIsSignedUp != -1) {
      final Boolean _tmpIsSignedUp;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsSignedUp)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsSignedUp);
      }
      // Decodes the flag column: 0 gives false, any other integer gives true, and NULL stays null.
      _tmpIsSignedUp = _tmp == null ? null : _tmp != 0;
      _entity.setSignedUp(_tmpIsSignedUp);
    }
    if (_cursorIndexOfType != -1) {
      final Integer _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getInt(_cursorIndexOfType);
      }
      _entity.setType(_tmpType);
    }
    if (_cursorIndexOfTabCode != -1) {
      final Integer _tmpTabCode;
      if (cursor.isNull(_cursorIndexOfTabCode)) {
        _tmpTabCode = null;
      } else {
        _tmpTabCode = cursor.getInt(_cursorIndexOfTabCode);
      }
      _entity.setTabCode(_tmpTabCode);
    }
    if (_cursorIndexOfCommonDiscount != -1) {
      final Float _tmpCommonDiscount;
      if (cursor.isNull(_cursorIndexOfCommonDiscount)) {
        _tmpCommonDiscount = null;
      } else {
        _tmpCommonDiscount = cursor.getFloat(_cursorIndexOfCommonDiscount);
      }
      _entity.setCommonDiscount(_tmpCommonDiscount);
    }
    // Each field is filled only from a column with its exact name, so renaming a column also needs
    // the insert SQL and bind indexes updated.
    return _entity;
  }
}
