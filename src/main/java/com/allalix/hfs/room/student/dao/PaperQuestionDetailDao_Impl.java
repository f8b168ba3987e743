/*
 * Saves and reads question-detail rows of paper_question_detail_table_v1 through a RoomDatabase.
 * One insertion adapter writes whole entities, and three shared statements handle deleting every
 * row, deleting by paper and exam, and updating notes. Three queries read rows back. Each write
 * runs in its own transaction, begun before the statement runs and ended in a finally block, so a
 * thrown exception rolls the write back. Each read binds its arguments to a pooled query, walks
 * the cursor and turns each row into an entity through cursorToDomain, which undoes the
 * conversions the insertion adapter applies, such as a Boolean stored as 1 or 0.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PaperQuestionDetailDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PaperQuestionDetailDao over one RoomDatabase. It keeps no state besides the database
 * and the statements built once in the constructor, so every call works directly on the table.
 */
@SuppressWarnings("unchecked")
public class PaperQuestionDetailDao_Impl implements PaperQuestionDetailDao {
  /**
   * Database that owns every transaction and query below; the adapter and all statements are tied
   * to it when they are built.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full entity row on each insertAll call, binding fields through bind below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPaperQuestionDetailDb;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement while it is free. Every use must
   * release it afterwards, as the finally blocks below do, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPaperAndExam;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotes;

  /**
   * Only creates the adapter and statement objects; SQL text is requested through createQuery when
   * a statement is first acquired.
   */
  public PaperQuestionDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaperQuestionDetailDb = new EntityInsertionAdapter<PaperQuestionDetailDb>(__db) {
      @Override
      public String createQuery() {
        // The 26 placeholders follow the column list in order, and bind below fills them by the
        // same positions, so adding or moving a column means renumbering both. OR REPLACE means a
        // row that clashes with an existing key or unique value overwrites it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `paper_question_detail_table_v1`(`questionId`,`examId`,`paperId`,`name`,`scoreS`,`manfen`,`notSelect`,`type`,`additionalType`,`pictures`,`myAnswer`,`answer`,`myAnswerPics`,`xbAnswerPics`,`notePics`,`noteText`,`remark`,`remark2`,`classScoreRate`,`gradeScoreRate`,`classAnswerDetails`,`difficulty`,`isWrong`,`knowledges`,`questionStatistics`,`score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaperQuestionDetailDb value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getPaperId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaperId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getScoreS() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScoreS());
        }
        if (value.getManfen() == null) {
          stmt.bindNull(6);
        } else {
          // manfen is a Float widened to double for binding. For example, 0.1f becomes the double
          // 0.10000000149…, and getFloat in cursorToDomain narrows it back to exactly 0.1f.
          stmt.bindDouble(6, value.getManfen());
        }
        // notSelect is a Boolean turned into an integer: true gives 1, false gives 0 and null
        // stays NULL. cursorToDomain reads any nonzero value back as true.
        final Integer _tmp;
        if (value.getNotSelect() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNotSelect() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          // type and additionalType are Integers stored as long, and they are read back with
          // getInt.
          stmt.bindLong(8, value.getType());
        }
        if (value.getAdditionalType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAdditionalType());
        }
        if (value.getPictures() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPictures());
        }
        if (value.getMyAnswer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMyAnswer());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnswer());
        }
        if (value.getMyAnswerPics() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMyAnswerPics());
        }
        if (value.getXbAnswerPics() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getXbAnswerPics());
        }
        if (value.getNotePics() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNotePics());
        }
        if (value.getNoteText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNoteText());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemark());
        }
        if (value.getRemark2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRemark2());
        }
        if (value.getClassScoreRate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getClassScoreRate());
        }
        if (value.getGradeScoreRate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getGradeScoreRate());
        }
        if (value.getClassAnswerDetails() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getClassAnswerDetails());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getDifficulty());
        }
        // isWrong is stored as its raw integer with no Boolean mapping. findWrongByPaperAndExam
        // matches only rows holding exactly 1.
        if (value.isWrong() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.isWrong());
        }
        if (value.getKnowledges() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getKnowledges());
        }
        if (value.getQuestionStatistics() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getQuestionStatistics());
        }
        if (value.getScore() == null) {
          stmt.bindNull(26);
        } else {
          // score is the last placeholder; like manfen and the two score rates, it is a Float
          // stored through bindDouble.
          stmt.bindDouble(26, value.getScore());
        }
      }
    };
    // This statement has no WHERE clause, so it removes every row of the table for all papers and
    // exams.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM paper_question_detail_table_v1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPaperAndExam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with a bound NULL is never true, so a null paperId or examId
        // deletes nothing.
        final String _query = "DELETE FROM paper_question_detail_table_v1 WHERE paperId = ? AND examId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder sets noteText, the second sets notePics and the third selects by
        // questionId. Every row with that questionId is updated, whatever its paper or exam.
        final String _query = "UPDATE paper_question_detail_table_v1 SET noteText=? ,notePics =? WHERE questionId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list as one unit. If any row throws, no row of the list is kept.
   */
  @Override
  public List<Long> insertAll(final List<PaperQuestionDetailDb> questions) {
    // The transaction begins before the adapter runs, so all the inserts commit together.
    __db.beginTransaction();
    try {
      // Returns one row id per entity in input order, including rows that replaced an older row.
      List<java.lang.Long> _result = __insertionAdapterOfPaperQuestionDetailDb.insertAndReturnIdsList(questions);
      // Marks success before endTransaction; without this call, endTransaction in the finally
      // block rolls everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, which is 0 when nothing matches or when either argument is
   * null.
   */
  @Override
  public int deleteByPaperAndExam(final String paperId, final String examId) {
    // The statement is acquired before the transaction and released only after it ends, so it is
    // never handed out again while it still holds this call's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPaperAndExam.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (paperId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, paperId);
      }
      // The second placeholder takes examId, matching the order of the WHERE clause.
      _argIndex = 2;
      if (examId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, examId);
      }
      // executeUpdateDelete reports how many rows the DELETE changed, and that count is passed on
      // to the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPaperAndExam.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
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

  @Override
  public void updateNotes(final String str, final String list, final String questionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotes.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (str == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, str);
      }
      _argIndex = 2;
      if (list == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, list);
      }
      _argIndex = 3;
      if (questionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questionId);
      }
      // When no row has the given questionId, the update changes nothing and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotes.release(_stmt);
    }
  }

  @Override
  public List<PaperQuestionDetailDb> findByPaperAndExam(final String paperId, final String examId) {
    final String _sql = "SELECT * FROM paper_question_detail_table_v1 WHERE paperId = ? AND examId = ?";
    // Takes a pooled query with room for two arguments. The release call in the finally block
    // returns it to the pool even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (paperId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paperId);
    }
    _argIndex = 2;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    // The read runs without an explicit transaction and sees whatever writes have already
    // committed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized to the cursor's row count so it does not grow while being filled.
      final List<PaperQuestionDetailDb> _result = new ArrayList<PaperQuestionDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaperQuestionDetailDb _item;
        _item = cursorToDomain(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaperQuestionDetailDb> findWrongByPaperAndExam(final String paperId,
      final String examId) {
    // Rows where isWrong is NULL, 0 or any other number are left out, because the filter compares
    // only with 1.
    final String _sql = "SELECT * FROM paper_question_detail_table_v1 WHERE paperId = ? AND examId = ? AND isWrong =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (paperId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paperId);
    }
    _argIndex = 2;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<PaperQuestionDetailDb> _result = new ArrayList<PaperQuestionDetailDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaperQuestionDetailDb _item;
        _item = cursorToDomain(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PaperQuestionDetailDb findByQuestionId(final String questionId) {
    final String _sql = "SELECT * FROM paper_question_detail_table_v1 WHERE questionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final PaperQuestionDetailDb _result;
      // moveToFirst returns false on an empty result, and that case gives a null result.
      if(_cursor.moveToFirst()) {
        _result = cursorToDomain(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an entity from the current cursor row; missing columns become null.
  private PaperQuestionDetailDb cursorToDomain(final Cursor cursor) {
    // Columns are looked up by name on each call, so the mapping works for any column order that
    // SELECT * returns. getColumnIndex gives -1 for a name that is absent.
    final int index_questionId_0 = cursor.getColumnIndex("questionId");
    final int index_examId_0 = cursor.getColumnIndex("examId");
    final int index_paperId_0 = cursor.getColumnIndex("paperId");
    final int index_name_0 = cursor.getColumnIndex("name");
    final int index_scoreS_0 = cursor.getColumnIndex("scoreS");
    final int index_manfen_0 = cursor.getColumnIndex("manfen");
    final int index_notSelect_0 = cursor.getColumnIndex("notSelect");
    final int index_type_0 = cursor.getColumnIndex("type");
    final int index_additionalType_0 = cursor.getColumnIndex("additionalType");
    final int index_pictures_0 = cursor.getColumnIndex("pictures");
    final int index_myAnswer_0 = cursor.getColumnIndex("myAnswer");
    final int index_answer_0 = cursor.getColumnIndex("answer");
    final int index_myAnswerPics_0 = cursor.getColumnIndex("myAnswerPics");
    final int index_xbAnswerPics_0 = cursor.getColumnIndex("xbAnswerPics");
    final int index_notePics_0 = cursor.getColumnIndex("notePics");
    final int index_noteText_0 = cursor.getColumnIndex("noteText");
    final int index_remark_0 = cursor.getColumnIndex("remark");
    final int index_remark2_0 = cursor.getColumnIndex("remark2");
    final int index_classScoreRate_0 = cursor.getColumnIndex("classScoreRate");
    final int index_gradeScoreRate_0 = cursor.getColumnIndex("gradeScoreRate");
    final int index_classAnswerDetails_0 = cursor.getColumnIndex("classAnswerDetails");
    final int index_difficulty_0 = cursor.getColumnIndex("difficulty");
    final int index_isWrong_0 = cursor.getColumnIndex("isWrong");
    final int index_knowledges_0 = cursor.getColumnIndex("knowledges");
    final int index_questionStatistics_0 = cursor.getColumnIndex("questionStatistics");
    final int index_score_0 = cursor.getColumnIndex("score");
    final String local_questionId_0;
    if (index_questionId_0 == -1) {
      local_questionId_0 = null;
    } else {
      local_questionId_0 = cursor.getString(index_questionId_0);
    }
    final String local_examId_0;
    if (index_examId_0 == -1) {
      local_examId_0 = null;
    } else {
      local_examId_0 = cursor.getString(index_examId_0);
    }
    final String local_paperId_0;
    if (index_paperId_0 == -1) {
      local_paperId_0 = null;
    } else {
      local_paperId_0 = cursor.getString(index_paperId_0);
    }
    final String local_name_0;
    if (index_name_0 == -1) {
      local_name_0 = null;
    } else {
      local_name_0 = cursor.getString(index_name_0);
    }
    final String local_scoreS_0;
    if (index_scoreS_0 == -1) {
      local_scoreS_0 = null;
    } else {
      local_scoreS_0 = cursor.getString(index_scoreS_0);
    }
    // Floats are read through an isNull check because getFloat returns 0 for a NULL cell, which
    // would turn a missing value into a real score of 0.
    final Float local_manfen_0;
    if (index_manfen_0 == -1) {
      local_manfen_0 = null;
    } else {
      if (cursor.isNull(index_manfen_0)) {
        local_manfen_0 = null;
      } else {
        local_manfen_0 = cursor.getFloat(index_manfen_0);
      }
    }
    final Boolean local_notSelect_0;
    if (index_notSelect_0 == -1) {
      local_notSelect_0 = null;
    } else {
      final Integer _tmp_3;
      if (cursor.isNull(index_notSelect_0)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(index_notSelect_0);
      }
      // Any nonzero stored value maps to true. For example, 2 gives true, 0 gives false, and NULL
      // gives null.
      local_notSelect_0 = _tmp_3 == null ? null : _tmp_3 != 0;
    }
    final Integer local_type_0;
    if (index_type_0 == -1) {
      local_type_0 = null;
    } else {
      if (cursor.isNull(index_type_0)) {
        local_type_0 = null;
      } else {
        local_type_0 = cursor.getInt(index_type_0);
      }
    }
    final Integer local_additionalType_0;
    if (index_additionalType_0 == -1) {
      local_additionalType_0 = null;
    } else {
      if (cursor.isNull(index_additionalType_0)) {
        local_additionalType_0 = null;
      } else {
        local_additionalType_0 = cursor.getInt(index_additionalType_0);
      }
    }
    final String local_pictures_0;
    if (index_pictures_0 == -1) {
      local_pictures_0 = null;
    } else {
      // String columns are read without an isNull check because getString already returns null for
      // a NULL cell.
      local_pictures_0 = cursor.getString(index_pictures_0);
    }
    final String local_myAnswer_0;
    if (index_myAnswer_0 == -1) {
      local_myAnswer_0 = null;
    } else {
      local_myAnswer_0 = cursor.getString(index_myAnswer_0);
    }
    final String local_answer_0;
    if (index_answer_0 == -1) {
      local_answer_0 = null;
    } else {
      local_answer_0 = cursor.getString(index_answer_0);
    }
    final String local_myAnswerPics_0;
    if (index_myAnswerPics_0 == -1) {
      local_myAnswerPics_0 = null;
    } else {
      local_myAnswerPics_0 = cursor.getString(index_myAnswerPics_0);
    }
    final String local_xbAnswerPics_0;
    if (index_xbAnswerPics_0 == -1) {
      local_xbAnswerPics_0 = null;
    } else {
      local_xbAnswerPics_0 = cursor.getString(index_xbAnswerPics_0);
    }
    final String local_notePics_0;
    if (index_notePics_0 == -1) {
      local_notePics_0 = null;
    } else {
      local_notePics_0 = cursor.getString(index_notePics_0);
    }
    final String local_noteText_0;
    if (index_noteText_0 == -1) {
      local_noteText_0 = null;
    } else {
      local_noteText_0 = cursor.getString(index_noteText_0);
    }
    final String local_remark_0;
    if (index_remark_0 == -1) {
      local_remark_0 = null;
    } else {
      local_remark_0 = cursor.getString(index_remark_0);
    }
    final String local_remark2_0;
    if (index_remark2_0 == -1) {
      local_remark2_0 = null;
    } else {
      local_remark2_0 = cursor.getString(index_remark2_0);
    }
    final Float local_classScoreRate_0;
    if (index_classScoreRate_0 == -1) {
      local_classScoreRate_0 = null;
    } else {
      if (cursor.isNull(index_classScoreRate_0)) {
        local_classScoreRate_0 = null;
      } else {
        local_classScoreRate_0 = cursor.getFloat(index_classScoreRate_0);
      }
    }
    final Float local_gradeScoreRate_0;
    if (index_gradeScoreRate_0 == -1) {
      local_gradeScoreRate_0 = null;
    } else {
      if (cursor.isNull(index_gradeScoreRate_0)) {
        local_gradeScoreRate_0 = null;
      } else {
        local_gradeScoreRate_0 = cursor.getFloat(index_gradeScoreRate_0);
      }
    }
    final String local_classAnswerDetails_0;
    if (index_classAnswerDetails_0 == -1) {
      local_classAnswerDetails_0 = null;
    } else {
      local_classAnswerDetails_0 = cursor.getString(index_classAnswerDetails_0);
    }
    final Integer local_difficulty_0;
    if (index_difficulty_0 == -1) {
      local_difficulty_0 = null;
    } else {
      if (cursor.isNull(index_difficulty_0)) {
        local_difficulty_0 = null;
      } else {
        local_difficulty_0 = cursor.getInt(index_difficulty_0);
      }
    }
    // isWrong stays an Integer here, mirroring how bind writes it, so a stored 2 comes back as 2
    // and not as a Boolean.
    final Integer local_isWrong_0;
    if (index_isWrong_0 == -1) {
      local_isWrong_0 = null;
    } else {
      if (cursor.isNull(index_isWrong_0)) {
        local_isWrong_0 = null;
      } else {
        local_isWrong_0 = cursor.getInt(index_isWrong_0);
      }
    }
    final String local_knowledges_0;
    if (index_knowledges_0 == -1) {
      local_knowledges_0 = null;
    } else {
      local_knowledges_0 = cursor.getString(index_knowledges_0);
    }
    final String local_questionStatistics_0;
    if (index_questionStatistics_0 == -1) {
      local_questionStatistics_0 = null;
    } else {
      local_questionStatistics_0 = cursor.getString(index_questionStatistics_0);
    }
    final Float local_score_0;
    if (index_score_0 == -1) {
      local_score_0 = null;
    } else {
      if (cursor.isNull(index_score_0)) {
        local_score_0 = null;
      } else {
        local_score_0 = cursor.getFloat(index_score_0);
      }
    }
    // The constructor arguments follow the column order of the insert statement. The entity's
    // constructor must keep that order, or values land in the wrong fields.
    return new PaperQuestionDetailDb(local_questionId_0, local_examId_0, local_paperId_0, local_name_0,
        local_scoreS_0, local_manfen_0, local_notSelect_0, local_type_0, local_additionalType_0,
        local_pictures_0, local_myAnswer_0, local_answer_0, local_myAnswerPics_0, local_xbAnswerPics_0,
        local_notePics_0, local_noteText_0, local_remark_0, local_remark2_0, local_classScoreRate_0,
        local_gradeScoreRate_0, local_classAnswerDetails_0, local_difficulty_0, local_isWrong_0,
        local_knowledges_0, local_questionStatistics_0, local_score_0);
  }
}
