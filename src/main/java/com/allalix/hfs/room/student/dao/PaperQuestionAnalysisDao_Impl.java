/*
 * Keeps per-paper analysis state in paper_question_analysis_table_v2, keyed in practice by a
 * paperId and examId pair. It inserts or replaces one row, deletes all rows of a paper, sets
 * questionStatUnlocked for one pair, and reads one row back for a pair. Each write reuses a
 * statement prepared in the constructor and runs in its own transaction. The single read builds
 * its entity through the four-argument constructor via entityFromCursor.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PaperQuestionAnalysisDb;

public class PaperQuestionAnalysisDao_Impl implements PaperQuestionAnalysisDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __deleteByPaperIdStatement;

  /**
   * Binds paperId, examId, questionStatUnlocked and show to the four placeholders in that order; a
   * conflicting row is replaced, not rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPaperQuestionAnalysisDb;

  private final SharedSQLiteStatement __updateQuestionStatUnlockedStatement;

  public PaperQuestionAnalysisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaperQuestionAnalysisDb = new EntityInsertionAdapter<PaperQuestionAnalysisDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `paper_question_analysis_table_v2`(`paperId`,`examId`,`questionStatUnlocked`,`show`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaperQuestionAnalysisDb value) {
        if (value.getPaperId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPaperId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamId());
        }
        if (value.getQuestionStatUnlocked() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getQuestionStatUnlocked());
        }
        if (value.getShow() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getShow());
        }
      }
    };
    this.__deleteByPaperIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the paper whatever its examId; a null paperId matches nothing,
        // since paperId = NULL is never true.
        final String _query = "DELETE FROM paper_question_analysis_table_v2 WHERE paperId= ?";
        return _query;
      }
    };
    this.__updateQuestionStatUnlockedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both paperId and examId, the same pair getByPaperIdAndExamId reads by.
        final String _query = "UPDATE paper_question_analysis_table_v2 SET questionStatUnlocked=? WHERE paperId=? AND examId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PaperQuestionAnalysisDb analysisDb) {
    // The insert is kept only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaperQuestionAnalysisDb.insert(analysisDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPaperId(String paperId) {
    // The shared statement is released in finally after the transaction ends, so it goes back even
    // if the delete throws.
    final SupportSQLiteStatement _stmt = __deleteByPaperIdStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (paperId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, paperId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByPaperIdStatement.release(_stmt);
    }
  }

  @Override
  public void updateQuestionStatUnlocked(int unlocked, String paperId, String examId) {
    final SupportSQLiteStatement _stmt = __updateQuestionStatUnlockedStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // unlocked is stored unchanged as an integer, and entityFromCursor returns it as the same
      // Integer.
      _stmt.bindLong(_argIndex, unlocked);
      _argIndex = 2;
      if (paperId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, paperId);
      }
      _argIndex = 3;
      if (examId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, examId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateQuestionStatUnlockedStatement.release(_stmt);
    }
  }

  @Override
  public PaperQuestionAnalysisDb getByPaperIdAndExamId(String paperId, String examId) {
    // Null arguments bind NULL and so match no row, which makes the method return null.
    final String _sql = "SELECT * FROM paper_question_analysis_table_v2 WHERE paperId = ? AND examId = ?";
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
      final PaperQuestionAnalysisDb _result;
      // Only the first row is mapped; further rows with the same pair are ignored, and no rows at
      // all gives null.
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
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
   * A column absent from the cursor and a NULL value both become null arguments, so the entity may
   * be built entirely from nulls. Integer columns test isNull so a NULL stays distinct from a
   * stored 0.
   */
  private PaperQuestionAnalysisDb entityFromCursor(Cursor cursor) {
    final int _cursorIndexOfPaperId = cursor.getColumnIndex("paperId");
    final int _cursorIndexOfExamId = cursor.getColumnIndex("examId");
    final int _cursorIndexOfQuestionStatUnlocked = cursor.getColumnIndex("questionStatUnlocked");
    final int _cursorIndexOfShow = cursor.getColumnIndex("show");

    final String _tmpPaperId;
    _tmpPaperId = _cursorIndexOfPaperId == -1 ? null : cursor.getString(_cursorIndexOfPaperId);
    final String _tmpExamId;
    _tmpExamId = _cursorIndexOfExamId == -1 ? null : cursor.getString(_cursorIndexOfExamId);
    final Integer _tmpQuestionStatUnlocked;
    if (_cursorIndexOfQuestionStatUnlocked == -1) {
      _tmpQuestionStatUnlocked = null;
    } else {
      if (cursor.isNull(_cursorIndexOfQuestionStatUnlocked)) {
        _tmpQuestionStatUnlocked = null;
      } else {
        _tmpQuestionStatUnlocked = cursor.getInt(_cursorIndexOfQuestionStatUnlocked);
      }
    }
    final Integer _tmpShow;
    if (_cursorIndexOfShow == -1) {
      _tmpShow = null;
    } else {
      if (cursor.isNull(_cursorIndexOfShow)) {
        _tmpShow = null;
      } else {
        _tmpShow = cursor.getInt(_cursorIndexOfShow);
      }
    }
    // Arguments must follow the constructor's parameter order of paperId, examId,
    // questionStatUnlocked, show.
    return new PaperQuestionAnalysisDb(_tmpPaperId,_tmpExamId,_tmpQuestionStatUnlocked,_tmpShow);
  }
}
