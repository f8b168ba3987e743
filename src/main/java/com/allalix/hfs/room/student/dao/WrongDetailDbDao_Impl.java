/*
 * Stores and loads WrongDetailDb rows in the SQLite table wrong_detail_table_v1 through Room,
 * implementing WrongDetailDbDao. The constructor builds four reusable write statements on the
 * shared RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, an update-by-id
 * adapter and a statement that empties the table. The write methods run these inside a database
 * transaction. The read methods each bind their filter values into a pooled RoomSQLiteQuery and
 * run it. They turn every cursor row into a WrongDetailDb through one private converter, and close
 * the cursor and release the query in finally blocks. Column order is shared by the insert SQL,
 * the update SQL and both bind methods, so these must change together.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.WrongDetailDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below use raw adapter types, so calls such as insert(db) and handleMultiple(db) are
 * unchecked generic calls; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class WrongDetailDbDao_Impl implements WrongDetailDbDao {
  /**
   * Database that every adapter and query in this class is bound to; each public method opens its
   * transaction or query on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many entities with INSERT OR REPLACE; built once in the constructor and reused
   * by insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWrongDetailDb;

  /**
   * Removes entities by matching their id; used only by deleteAll.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWrongDetailDb;

  /**
   * Rewrites every column of the row whose id equals the entity's id; shared by update and
   * updateAll.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWrongDetailDb;

  /**
   * Reusable DELETE with no parameters that removes every row; acquired and released by
   * clearTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds all write statements against the given database up front, so the write methods only
   * bind values and execute. Each adapter supplies its SQL through createQuery and its values
   * through bind.
   */
  public WrongDetailDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery names 34 columns with 34 placeholders in the same order, and
    // bind fills placeholder n from the getter of the nth named column.
    this.__insertionAdapterOfWrongDetailDb = new EntityInsertionAdapter<WrongDetailDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a stored row on a unique or primary key
        // constraint replace that row instead of failing. Re-inserting an entity that clashes
        // therefore overwrites the stored copy rather than raising a constraint error.
        return "INSERT OR REPLACE INTO `wrong_detail_table_v1`(`id`,`subject`,`questionId`,`semesterName`,`examName`,`examTime`,`examId`,`examType`,`remark`,`remark2`,`name`,`shortName`,`score`,`realScore`,`type`,`myAnswer`,`answer`,`knowledge`,`knowledges`,`master`,`notePics`,`noteTxt`,`classNum`,`classScore`,`classManFen`,`gradeNum`,`gradeScore`,`gradeManFen`,`pictures`,`myAnswers`,`xbAnswers`,`notSelect`,`questionType`,`paperId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all 34 parameters and uses bindNull for each null getter, so a missing value is
      // stored as SQL NULL instead of throwing on unboxing. Strings use bindString, Long and
      // Integer fields use bindLong, Float fields use bindDouble, and the Boolean notSelect is
      // stored as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, WrongDetailDb value) {
        // Position 1 is id, matching the first column named in createQuery; every later position
        // must stay in step with that column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getSemesterName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSemesterName());
        }
        if (value.getExamName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamName());
        }
        // examTime is a Long bound as an integer, and the converter reads it back with getLong, so
        // the full 64-bit value survives the round trip.
        if (value.getExamTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getExamTime());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExamId());
        }
        if (value.getExamType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExamType());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        if (value.getRemark2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemark2());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getShortName());
        }
        // The Float score is widened to double here and read back with getFloat, so it returns
        // unchanged: 0.1f is bound as 0.10000000149011612, and getFloat turns that back into 0.1f.
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getScore());
        }
        if (value.getRealScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRealScore());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getType());
        }
        if (value.getMyAnswer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMyAnswer());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAnswer());
        }
        if (value.getKnowledge() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getKnowledge());
        }
        if (value.getKnowledges() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getKnowledges());
        }
        if (value.getMaster() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMaster());
        }
        if (value.getNotePics() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotePics());
        }
        if (value.getNoteTxt() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNoteTxt());
        }
        if (value.getClassNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getClassNum());
        }
        if (value.getClassScore() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getClassScore());
        }
        if (value.getClassManFen() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getClassManFen());
        }
        if (value.getGradeNum() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGradeNum());
        }
        if (value.getGradeScore() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getGradeScore());
        }
        if (value.getGradeManFen() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getGradeManFen());
        }
        if (value.getPictures() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPictures());
        }
        if (value.getMyAnswers() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMyAnswers());
        }
        if (value.getXbAnswers() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getXbAnswers());
        }
        // notSelect has three states: null binds NULL, true binds 1 and false binds 0. The
        // converter maps these back to null, true and false.
        final Integer _tmp;
        if (value.getNotSelect() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNotSelect() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp);
        }
        if (value.getQuestionType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getQuestionType());
        }
        if (value.getPaperId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPaperId());
        }
      }
    };
    // Delete adapter binds only the id, so every other field of the passed entity is ignored when
    // choosing the row to remove.
    this.__deletionAdapterOfWrongDetailDb = new EntityDeletionOrUpdateAdapter<WrongDetailDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wrong_detail_table_v1` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WrongDetailDb value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so an entity without an id
        // deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update adapter: positions 1 to 34 set the new column values in the same order as the insert
    // adapter, and position 35 selects the row by id.
    this.__updateAdapterOfWrongDetailDb = new EntityDeletionOrUpdateAdapter<WrongDetailDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a different row on a unique
        // constraint, that other row is deleted and this update proceeds instead of failing.
        return "UPDATE OR REPLACE `wrong_detail_table_v1` SET `id` = ?,`subject` = ?,`questionId` = ?,`semesterName` = ?,`examName` = ?,`examTime` = ?,`examId` = ?,`examType` = ?,`remark` = ?,`remark2` = ?,`name` = ?,`shortName` = ?,`score` = ?,`realScore` = ?,`type` = ?,`myAnswer` = ?,`answer` = ?,`knowledge` = ?,`knowledges` = ?,`master` = ?,`notePics` = ?,`noteTxt` = ?,`classNum` = ?,`classScore` = ?,`classManFen` = ?,`gradeNum` = ?,`gradeScore` = ?,`gradeManFen` = ?,`pictures` = ?,`myAnswers` = ?,`xbAnswers` = ?,`notSelect` = ?,`questionType` = ?,`paperId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WrongDetailDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getSemesterName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSemesterName());
        }
        if (value.getExamName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamName());
        }
        if (value.getExamTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getExamTime());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExamId());
        }
        if (value.getExamType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getExamType());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        if (value.getRemark2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemark2());
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getShortName());
        }
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getScore());
        }
        if (value.getRealScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRealScore());
        }
        if (value.getType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getType());
        }
        if (value.getMyAnswer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMyAnswer());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAnswer());
        }
        if (value.getKnowledge() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getKnowledge());
        }
        if (value.getKnowledges() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getKnowledges());
        }
        if (value.getMaster() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMaster());
        }
        if (value.getNotePics() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotePics());
        }
        if (value.getNoteTxt() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNoteTxt());
        }
        if (value.getClassNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getClassNum());
        }
        if (value.getClassScore() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getClassScore());
        }
        if (value.getClassManFen() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getClassManFen());
        }
        if (value.getGradeNum() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGradeNum());
        }
        if (value.getGradeScore() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getGradeScore());
        }
        if (value.getGradeManFen() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getGradeManFen());
        }
        if (value.getPictures() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPictures());
        }
        if (value.getMyAnswers() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMyAnswers());
        }
        if (value.getXbAnswers() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getXbAnswers());
        }
        final Integer _tmp;
        if (value.getNotSelect() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNotSelect() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp);
        }
        if (value.getQuestionType() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getQuestionType());
        }
        if (value.getPaperId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPaperId());
        }
        // The WHERE id is bound from the same getId as position 1, so a matched row keeps its id.
        // An entity with a null id updates no row.
        if (value.getId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getId());
        }
      }
    };
    // Has no placeholders, so the same statement can be reused across clearTable calls without any
    // binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wrong_detail_table_v1";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If the seventh of ten rows throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the first six as well. An
   * empty list just commits an empty transaction.
   */
  @Override
  public void insertAll(List<WrongDetailDb> db) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWrongDetailDb.insert(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id inside one transaction, so either every delete takes effect
   * or, on an exception, none do. An entity whose id matches no row is passed over without error.
   */
  @Override
  public void deleteAll(List<WrongDetailDb> db) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfWrongDetailDb.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the id-matched update to every entity in one transaction; a failure part way through
   * also rolls back the updates already made.
   */
  @Override
  public void updateAll(List<WrongDetailDb> db) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWrongDetailDb.handleMultiple(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of updateAll, using the same id-matched statement and the same begin,
   * mark-successful, end sequence.
   */
  @Override
  public void update(WrongDetailDb db) {
    __db.beginTransaction();
    try {
      __updateAdapterOfWrongDetailDb.handle(db);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of the table with one statement, leaving the table itself in place.
   */
  @Override
  public void clearTable() {
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction. It therefore goes back to the shared statement even when the delete
    // throws.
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
   * Returns every row whose examId, subject and master all match, in the order SQLite yields them,
   * since the SQL has no ORDER BY. Returns an empty list when nothing matches.
   */
  @Override
  public List<WrongDetailDb> findByExamIdSubjectMaster(String id, String subject, int master) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE examId=? AND subject=? AND master=?";
    // The second argument is the number of placeholders in the SQL; the bind indexes 1 to 3 below
    // must stay within it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as NULL, and examId = NULL never matches in SQL. A null id
    // therefore returns no rows, not the rows whose examId is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    _argIndex = 3;
    // master is a primitive int bound with bindLong, so it always filters; rows whose stored
    // master is NULL never match.
    _statement.bindLong(_argIndex, master);
    // The query runs synchronously on the caller's thread. The finally block closes the cursor and
    // releases the pooled query even if converting a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list up front, so adding one item per row never has to grow it.
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to RoomSQLiteQuery's shared pool, so _statement must not
      // be touched after this point.
      _statement.release();
    }
  }

  /**
   * Counts rows matching semesterName, subject and master; the first parameter, named id, is the
   * value compared to semesterName.
   */
  @Override
  public Long countBySemesterSubjectMaster(String id, String subject, int master) {
    final String _sql = "SELECT COUNT(*) FROM wrong_detail_table_v1 WHERE semesterName=? AND subject=? AND master=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, master);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // COUNT(*) yields a single row even when nothing matches, so a query with no matching rows
      // returns 0L here, not null.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for one subject regardless of master, exam or semester; the parameter named
   * id holds the subject.
   */
  @Override
  public List<WrongDetailDb> findBySubject(String id) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE subject=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row carrying the given paperId. A null argument gives an empty list, because
   * paperId = NULL never matches.
   */
  @Override
  public List<WrongDetailDb> findByPaperId(String id) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE paperId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row with the given questionId, or null when none matches. If several rows
   * share the questionId, which one comes first is left to SQLite, since the query has no ORDER
   * BY.
   */
  @Override
  public WrongDetailDb findByQuestionId(String id) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE questionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final WrongDetailDb _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on subject and master only, so rows from every semester and exam are returned
   * together.
   */
  @Override
  public List<WrongDetailDb> findBySubjectAndMaster(String id, int master) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE subject=? AND master=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, master);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on subject, master and semesterName; id2 is the semester value and is bound third to
   * follow the placeholder order of the SQL.
   */
  @Override
  public List<WrongDetailDb> findBySubjectMasterSemester(String id, int master, String id2) {
    // SQLite compares column names without regard to case, so MASTER refers to the same master
    // column the other queries use.
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE subject=? AND MASTER=? AND semesterName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, master);
    _argIndex = 3;
    if (id2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counterpart of countBySemesterSubjectMaster with the same binding and the same 0L result for
   * no match. Here the first argument is compared to examId instead of semesterName.
   */
  @Override
  public Long countByExamIdSubjectMaster(String id, String subject, int master) {
    final String _sql = "SELECT COUNT(*) FROM wrong_detail_table_v1 WHERE examId=? AND subject=? AND master=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, master);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * examTime is a primitive long, so it is bound directly with bindLong and has no null case; a
   * row whose stored examTime is NULL can never match.
   */
  @Override
  public List<WrongDetailDb> findByExamTimeSubjectMaster(long examTime, String id, int master) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE examTime=? AND subject=? AND master=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, examTime);
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, master);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WrongDetailDb> _result = new ArrayList<WrongDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WrongDetailDb _item;
        _item = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by subject and questionId together and returns the first match or null. If
   * either argument is null, nothing matches and the result is null.
   */
  @Override
  public WrongDetailDb findBySubjectAndQuestionId(String id, String id2) {
    final String _sql = "SELECT * FROM wrong_detail_table_v1 WHERE subject=? AND questionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final WrongDetailDb _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one WrongDetailDb from the cursor's current row without moving the cursor. Column
   * indexes are looked up by name on every call, so the mapping works for any SELECT naming these
   * columns, in any order.
   */
  private WrongDetailDb __entityCursorConverter_comAllalixHfsRoomStudentEntitiesWrongDetailDb(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the result set lacks. The matching field below is
    // then not set and keeps whatever new WrongDetailDb() gave it, instead of the read failing.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfQuestionId = cursor.getColumnIndex("questionId");
    final int _cursorIndexOfSemesterName = cursor.getColumnIndex("semesterName");
    final int _cursorIndexOfExamName = cursor.getColumnIndex("examName");
    final int _cursorIndexOfExamTime = cursor.getColumnIndex("examTime");
    final int _cursorIndexOfExamId = cursor.getColumnIndex("examId");
    final int _cursorIndexOfExamType = cursor.getColumnIndex("examType");
    final int _cursorIndexOfRemark = cursor.getColumnIndex("remark");
    final int _cursorIndexOfRemark2 = cursor.getColumnIndex("remark2");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfShortName = cursor.getColumnIndex("shortName");
    final int _cursorIndexOfScore = cursor.getColumnIndex("score");
    final int _cursorIndexOfRealScore = cursor.getColumnIndex("realScore");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfMyAnswer = cursor.getColumnIndex("myAnswer");
    final int _cursorIndexOfAnswer = cursor.getColumnIndex("answer");
    final int _cursorIndexOfKnowledge = cursor.getColumnIndex("knowledge");
    final int _cursorIndexOfKnowledges = cursor.getColumnIndex("knowledges");
    final int _cursorIndexOfMaster = cursor.getColumnIndex("master");
    final int _cursorIndexOfNotePics = cursor.getColumnIndex("notePics");
    final int _cursorIndexOfNoteTxt = cursor.getColumnIndex("noteTxt");
    final int _cursorIndexOfClassNum = cursor.getColumnIndex("classNum");
    final int _cursorIndexOfClassScore = cursor.getColumnIndex("classScore");
    final int _cursorIndexOfClassManFen = cursor.getColumnIndex("classManFen");
    final int _cursorIndexOfGradeNum = cursor.getColumnIndex("gradeNum");
    final int _cursorIndexOfGradeScore = cursor.getColumnIndex("gradeScore");
    final int _cursorIndexOfGradeManFen = cursor.getColumnIndex("gradeManFen");
    final int _cursorIndexOfPictures = cursor.getColumnIndex("pictures");
    final int _cursorIndexOfMyAnswers = cursor.getColumnIndex("myAnswers");
    final int _cursorIndexOfXbAnswers = cursor.getColumnIndex("xbAnswers");
    final int _cursorIndexOfNotSelect = cursor.getColumnIndex("notSelect");
    final int _cursorIndexOfQuestionType = cursor.getColumnIndex("questionType");
    final int _cursorIndexOfPaperId = cursor.getColumnIndex("paperId");
    final WrongDetailDb _result = new WrongDetailDb();
    final Long _tmpId;
    // Nullable numeric columns check isNull first, so a NULL column sets a null Long, Integer or
    // Float instead of a number. String columns need no check because getString returns null for
    // NULL.
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _result.setId(_tmpId);
    }
    final String _tmpSubject;
    if (_cursorIndexOfSubject != -1) {
      _tmpSubject = cursor.getString(_cursorIndexOfSubject);
      _result.setSubject(_tmpSubject);
    }
    final String _tmpQuestionId;
    if (_cursorIndexOfQuestionId != -1) {
      _tmpQuestionId = cursor.getString(_cursorIndexOfQuestionId);
      _result.setQuestionId(_tmpQuestionId);
    }
    final String _tmpSemesterName;
    if (_cursorIndexOfSemesterName != -1) {
      _tmpSemesterName = cursor.getString(_cursorIndexOfSemesterName);
      _result.setSemesterName(_tmpSemesterName);
    }
    final String _tmpExamName;
    if (_cursorIndexOfExamName != -1) {
      _tmpExamName = cursor.getString(_cursorIndexOfExamName);
      _result.setExamName(_tmpExamName);
    }
    final Long _tmpExamTime;
    if (_cursorIndexOfExamTime != -1) {
      if (cursor.isNull(_cursorIndexOfExamTime)) {
        _tmpExamTime = null;
      } else {
        _tmpExamTime = cursor.getLong(_cursorIndexOfExamTime);
      }
      _result.setExamTime(_tmpExamTime);
    }
    final String _tmpExamId;
    if (_cursorIndexOfExamId != -1) {
      _tmpExamId = cursor.getString(_cursorIndexOfExamId);
      _result.setExamId(_tmpExamId);
    }
    final Integer _tmpExamType;
    if (_cursorIndexOfExamType != -1) {
      if (cursor.isNull(_cursorIndexOfExamType)) {
        _tmpExamType = null;
      } else {
        _tmpExamType = cursor.getInt(_cursorIndexOfExamType);
      }
      _result.setExamType(_tmpExamType);
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark != -1) {
      _tmpRemark = cursor.getString(_cursorIndexOfRemark);
      _result.setRemark(_tmpRemark);
    }
    final String _tmpRemark2;
    if (_cursorIndexOfRemark2 != -1) {
      _tmpRemark2 = cursor.getString(_cursorIndexOfRemark2);
      _result.setRemark2(_tmpRemark2);
    }
    final String _tmpName;
    if (_cursorIndexOfName != -1) {
      _tmpName = cursor.getString(_cursorIndexOfName);
      _result.setName(_tmpName);
    }
    final String _tmpShortName;
    if (_cursorIndexOfShortName != -1) {
      _tmpShortName = cursor.getString(_cursorIndexOfShortName);
      _result.setShortName(_tmpShortName);
    }
    // Float columns are read with getFloat, which narrows the stored floating-point value to float
    // precision.
    final Float _tmpScore;
    if (_cursorIndexOfScore != -1) {
      if (cursor.isNull(_cursorIndexOfScore)) {
        _tmpScore = null;
      } else {
        _tmpScore = cursor.getFloat(_cursorIndexOfScore);
      }
      _result.setScore(_tmpScore);
    }
    final Float _tmpRealScore;
    if (_cursorIndexOfRealScore != -1) {
      if (cursor.isNull(_cursorIndexOfRealScore)) {
        _tmpRealScore = null;
      } else {
        _tmpRealScore = cursor.getFloat(_cursorIndexOfRealScore);
      }
      _result.setRealScore(_tmpRealScore);
    }
    final Integer _tmpType;
    if (_cursorIndexOfType != -1) {
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getInt(_cursorIndexOfType);
      }
      _result.setType(_tmpType);
    }
    final String _tmpMyAnswer;
    if (_cursorIndexOfMyAnswer != -1) {
      _tmpMyAnswer = cursor.getString(_cursorIndexOfMyAnswer);
      _result.setMyAnswer(_tmpMyAnswer);
    }
    final String _tmpAnswer;
    if (_cursorIndexOfAnswer != -1) {
      _tmpAnswer = cursor.getString(_cursorIndexOfAnswer);
      _result.setAnswer(_tmpAnswer);
    }
    final String _tmpKnowledge;
    if (_cursorIndexOfKnowledge != -1) {
      _tmpKnowledge = cursor.getString(_cursorIndexOfKnowledge);
      _result.setKnowledge(_tmpKnowledge);
    }
    final String _tmpKnowledges;
    if (_cursorIndexOfKnowledges != -1) {
      _tmpKnowledges = cursor.getString(_cursorIndexOfKnowledges);
      _result.setKnowledges(_tmpKnowledges);
    }
    final Integer _tmpMaster;
    if (_cursorIndexOfMaster != -1) {
      if (cursor.isNull(_cursorIndexOfMaster)) {
        _tmpMaster = null;
      } else {
        _tmpMaster = cursor.getInt(_cursorIndexOfMaster);
      }
      _result.setMaster(_tmpMaster);
    }
    final String _tmpNotePics;
    if (_cursorIndexOfNotePics != -1) {
      _tmpNotePics = cursor.getString(_cursorIndexOfNotePics);
      _result.setNotePics(_tmpNotePics);
    }
    final String _tmpNoteTxt;
    if (_cursorIndexOfNoteTxt != -1) {
      _tmpNoteTxt = cursor.getString(_cursorIndexOfNoteTxt);
      _result.setNoteTxt(_tmpNoteTxt);
    }
    final Integer _tmpClassNum;
    if (_cursorIndexOfClassNum != -1) {
      if (cursor.isNull(_cursorIndexOfClassNum)) {
        _tmpClassNum = null;
      } else {
        _tmpClassNum = cursor.getInt(_cursorIndexOfClassNum);
      }
      _result.setClassNum(_tmpClassNum);
    }
    final Float _tmpClassScore;
    if (_cursorIndexOfClassScore != -1) {
      if (cursor.isNull(_cursorIndexOfClassScore)) {
        _tmpClassScore = null;
      } else {
        _tmpClassScore = cursor.getFloat(_cursorIndexOfClassScore);
      }
      _result.setClassScore(_tmpClassScore);
    }
    final Integer _tmpClassManFen;
    if (_cursorIndexOfClassManFen != -1) {
      if (cursor.isNull(_cursorIndexOfClassManFen)) {
        _tmpClassManFen = null;
      } else {
        _tmpClassManFen = cursor.getInt(_cursorIndexOfClassManFen);
      }
      _result.setClassManFen(_tmpClassManFen);
    }
    final Integer _tmpGradeNum;
    if (_cursorIndexOfGradeNum != -1) {
      if (cursor.isNull(_cursorIndexOfGradeNum)) {
        _tmpGradeNum = null;
      } else {
        _tmpGradeNum = cursor.getInt(_cursorIndexOfGradeNum);
      }
      _result.setGradeNum(_tmpGradeNum);
    }
    final Float _tmpGradeScore;
    if (_cursorIndexOfGradeScore != -1) {
      if (cursor.isNull(_cursorIndexOfGradeScore)) {
        _tmpGradeScore = null;
      } else {
        _tmpGradeScore = cursor.getFloat(_cursorIndexOfGradeScore);
      }
      _result.setGradeScore(_tmpGradeScore);
    }
    final Integer _tmpGradeManFen;
    if (_cursorIndexOfGradeManFen != -1) {
      if (cursor.isNull(_cursorIndexOfGradeManFen)) {
        _tmpGradeManFen = null;
      } else {
        _tmpGradeManFen = cursor.getInt(_cursorIndexOfGradeManFen);
      }
      _result.setGradeManFen(_tmpGradeManFen);
    }
    final String _tmpPictures;
    if (_cursorIndexOfPictures != -1) {
      _tmpPictures = cursor.getString(_cursorIndexOfPictures);
      _result.setPictures(_tmpPictures);
    }
    final String _tmpMyAnswers;
    if (_cursorIndexOfMyAnswers != -1) {
      _tmpMyAnswers = cursor.getString(_cursorIndexOfMyAnswers);
      _result.setMyAnswers(_tmpMyAnswers);
    }
    final String _tmpXbAnswers;
    if (_cursorIndexOfXbAnswers != -1) {
      _tmpXbAnswers = cursor.getString(_cursorIndexOfXbAnswers);
      _result.setXbAnswers(_tmpXbAnswers);
    }
    // Any nonzero stored value reads as true: a stored 2 gives true, 0 gives false and NULL gives
    // null.
    final Boolean _tmpNotSelect;
    if (_cursorIndexOfNotSelect != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfNotSelect)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfNotSelect);
      }
      _tmpNotSelect = _tmp == null ? null : _tmp != 0;
      _result.setNotSelect(_tmpNotSelect);
    }
    final Integer _tmpQuestionType;
    if (_cursorIndexOfQuestionType != -1) {
      if (cursor.isNull(_cursorIndexOfQuestionType)) {
        _tmpQuestionType = null;
      } else {
        _tmpQuestionType = cursor.getInt(_cursorIndexOfQuestionType);
      }
      _result.setQuestionType(_tmpQuestionType);
    }
    final String _tmpPaperId;
    if (_cursorIndexOfPaperId != -1) {
      _tmpPaperId = cursor.getString(_cursorIndexOfPaperId);
      _result.setPaperId(_tmpPaperId);
    }
    return _result;
  }
}
