/*
 * Stores practice answer rows in practice_answers_table through a Room database and reads them
 * back. Each write opens a transaction on the shared database, runs a statement from one of the
 * adapters built in the constructor, marks success and ends the transaction in a finally block, so
 * an exception leaves the table as it was. Each finder binds its arguments into a pooled query,
 * walks the cursor, turns each row into an entity through one shared mapper, then closes the
 * cursor and returns the query to the pool. Nullable fields travel as SQL NULL in both directions,
 * and the correct flag is stored as 1, 0 or NULL.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PracticeAnswersDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are silenced because the adapter fields below are held as raw types while
 * their anonymous bodies are typed to the entity.
 */
@SuppressWarnings("unchecked")
public class PracticeAnswersDbDao_Impl implements PracticeAnswersDbDao {
  /**
   * Database passed in by the caller; every adapter and query here runs against it, so they all
   * share its transactions.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfPracticeAnswersDb;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPracticeAnswersDb;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PracticeAnswersDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces the old row instead
    // of making the insert fail.
    this.__insertionAdapterOfPracticeAnswersDb = new EntityInsertionAdapter<PracticeAnswersDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `practice_answers_table`(`id`,`practiceId`,`questionId`,`knowledgeId`,`knowledgeName`,`type`,`levelBefore`,`levelAfter`,`difficulty`,`answers`,`score`,`isCorrect`,`questionAnswerObj`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeAnswersDb value) {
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
        if (value.getKnowledgeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getKnowledgeId());
        }
        if (value.getKnowledgeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKnowledgeName());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getLevelBefore() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLevelBefore());
        }
        if (value.getLevelAfter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLevelAfter());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDifficulty());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnswers());
        }
        if (value.getScore() == null) {
          stmt.bindNull(11);
        } else {
          // The Float score is widened to double for binding; finders widen their float argument
          // the same way, so the two sides compare as equal doubles.
          stmt.bindDouble(11, value.getScore());
        }
        // SQLite has no boolean type, so the flag goes through an Integer: true becomes 1, false
        // becomes 0, and null stays NULL instead of turning into false.
        final Integer _tmp;
        if (value.isCorrect() == null) {
          _tmp = null;
        } else {
          _tmp = value.isCorrect() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        if (value.getQuestionAnswerObj() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestionAnswerObj());
        }
      }
    };
    // Deletes match on id only; every other field of the passed entity is ignored.
    this.__deletionAdapterOfPracticeAnswersDb = new EntityDeletionOrUpdateAdapter<PracticeAnswersDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `practice_answers_table` WHERE `id` = ?";
      }

      // An entity with a null id binds NULL, and `id` = NULL is never true in SQL, so that entity
      // deletes nothing.
      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeAnswersDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once and reused by deleteAll; each acquire must be paired with a release so the
    // statement can be handed out again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_answers_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(PracticeAnswersDb answersDb) {
    // The transaction is begun before the adapter call and ended in finally;
    // setTransactionSuccessful is reached only when the insert did not throw, so a failure is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeAnswersDb.insert(answersDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<PracticeAnswersDb> answersDbs) {
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity in turn inside this one transaction, so the list is
      // removed as a whole or not at all; an empty list deletes nothing and still commits.
      __deletionAdapterOfPracticeAnswersDb.handleMultiple(answersDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<PracticeAnswersDb> answersDbs) {
    __db.beginTransaction();
    try {
      // Every entity in the list is inserted under the same replace rule within one transaction,
      // so a failure partway leaves none of them stored.
      __insertionAdapterOfPracticeAnswersDb.insert(answersDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PracticeAnswersDb> findByPracticeIdAndScoreLessThan(String practiceId, float score) {
    // SCORE and score name the same column because SQLite column names ignore case. Rows with a
    // NULL score never satisfy the comparison; with score 0.5, rows scored 0.0 or 0.25 are
    // returned but not 0.5.
    final String _sql = "SELECT * FROM practice_answers_table WHERE practiceId =? AND SCORE <?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null practiceId is bound as NULL, and practiceId = NULL matches no row, so the result is
    // an empty list, not the rows whose practiceId is null.
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    _argIndex = 2;
    _statement.bindDouble(_argIndex, score);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The cursor's row count sizes the list; a query with no matches yields an empty list, never
      // null.
      final List<PracticeAnswersDb> _result = new ArrayList<PracticeAnswersDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeAnswersDb _item;
        _item = _cursorToPracticeAnswersDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally so they run even if mapping a row throws; release hands the
      // query back to the pool, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction and given back only after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PracticeAnswersDb> findByPracticeIdAndQuestionId(String practiceId,
      long questionId) {
    // Returns every answer for one question in one practice; a null practiceId matches nothing, as
    // in the score query.
    final String _sql = "SELECT * FROM practice_answers_table WHERE practiceId =? AND questionId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<PracticeAnswersDb> _result = new ArrayList<PracticeAnswersDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeAnswersDb _item;
        _item = _cursorToPracticeAnswersDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PracticeAnswersDb> findByPracticeId(String practiceId) {
    // Returns all answers of one practice in the order the database yields them, since the query
    // has no ORDER BY.
    final String _sql = "SELECT * FROM practice_answers_table WHERE practiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<PracticeAnswersDb> _result = new ArrayList<PracticeAnswersDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeAnswersDb _item;
        _item = _cursorToPracticeAnswersDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PracticeAnswersDb> findByPracticeIdAndScore(String practiceId, float score) {
    // Exact equality on score: with 1.0 only rows stored as 1.0 match, and rows with a NULL score
    // never do.
    final String _sql = "SELECT * FROM practice_answers_table WHERE practiceId =? AND SCORE =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    _argIndex = 2;
    _statement.bindDouble(_argIndex, score);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<PracticeAnswersDb> _result = new ArrayList<PracticeAnswersDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeAnswersDb _item;
        _item = _cursorToPracticeAnswersDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indexes are looked up by name for each row; an index of -1 means the cursor lacks that
   * column, and the field is then left as the no-argument constructor set it.
   */
  private PracticeAnswersDb _cursorToPracticeAnswersDb(final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfPracticeId = _cursor.getColumnIndex("practiceId");
    final int _cursorIndexOfQuestionId = _cursor.getColumnIndex("questionId");
    final int _cursorIndexOfKnowledgeId = _cursor.getColumnIndex("knowledgeId");
    final int _cursorIndexOfKnowledgeName = _cursor.getColumnIndex("knowledgeName");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfLevelBefore = _cursor.getColumnIndex("levelBefore");
    final int _cursorIndexOfLevelAfter = _cursor.getColumnIndex("levelAfter");
    final int _cursorIndexOfDifficulty = _cursor.getColumnIndex("difficulty");
    final int _cursorIndexOfAnswers = _cursor.getColumnIndex("answers");
    final int _cursorIndexOfScore = _cursor.getColumnIndex("score");
    final int _cursorIndexOfCorrect = _cursor.getColumnIndex("isCorrect");
    final int _cursorIndexOfQuestionAnswerObj = _cursor.getColumnIndex("questionAnswerObj");
    final PracticeAnswersDb _item = new PracticeAnswersDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      // isNull is checked before reading a number so that a NULL column yields null in the entity
      // instead of a number.
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfPracticeId != -1) {
      final String _tmpPracticeId;
      // Text columns are read without an isNull check; whatever getString returns is passed on
      // unchanged.
      _tmpPracticeId = _cursor.getString(_cursorIndexOfPracticeId);
      _item.setPracticeId(_tmpPracticeId);
    }
    if (_cursorIndexOfQuestionId != -1) {
      final Long _tmpQuestionId;
      if (_cursor.isNull(_cursorIndexOfQuestionId)) {
        _tmpQuestionId = null;
      } else {
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
      }
      _item.setQuestionId(_tmpQuestionId);
    }
    if (_cursorIndexOfKnowledgeId != -1) {
      final Long _tmpKnowledgeId;
      if (_cursor.isNull(_cursorIndexOfKnowledgeId)) {
        _tmpKnowledgeId = null;
      } else {
        _tmpKnowledgeId = _cursor.getLong(_cursorIndexOfKnowledgeId);
      }
      _item.setKnowledgeId(_tmpKnowledgeId);
    }
    if (_cursorIndexOfKnowledgeName != -1) {
      final String _tmpKnowledgeName;
      _tmpKnowledgeName = _cursor.getString(_cursorIndexOfKnowledgeName);
      _item.setKnowledgeName(_tmpKnowledgeName);
    }
    if (_cursorIndexOfType != -1) {
      final String _tmpType;
      _tmpType = _cursor.getString(_cursorIndexOfType);
      _item.setType(_tmpType);
    }
    if (_cursorIndexOfLevelBefore != -1) {
      final Integer _tmpLevelBefore;
      if (_cursor.isNull(_cursorIndexOfLevelBefore)) {
        _tmpLevelBefore = null;
      } else {
        _tmpLevelBefore = _cursor.getInt(_cursorIndexOfLevelBefore);
      }
      _item.setLevelBefore(_tmpLevelBefore);
    }
    if (_cursorIndexOfLevelAfter != -1) {
      final Integer _tmpLevelAfter;
      if (_cursor.isNull(_cursorIndexOfLevelAfter)) {
        _tmpLevelAfter = null;
      } else {
        _tmpLevelAfter = _cursor.getInt(_cursorIndexOfLevelAfter);
      }
      _item.setLevelAfter(_tmpLevelAfter);
    }
    if (_cursorIndexOfDifficulty != -1) {
      final Integer _tmpDifficulty;
      if (_cursor.isNull(_cursorIndexOfDifficulty)) {
        _tmpDifficulty = null;
      } else {
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
      }
      _item.setDifficulty(_tmpDifficulty);
    }
    if (_cursorIndexOfAnswers != -1) {
      final String _tmpAnswers;
      _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
      _item.setAnswers(_tmpAnswers);
    }
    if (_cursorIndexOfScore != -1) {
      final Float _tmpScore;
      if (_cursor.isNull(_cursorIndexOfScore)) {
        _tmpScore = null;
      } else {
        // The stored double is read back as a float, matching the Float field on the entity.
        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
      }
      _item.setScore(_tmpScore);
    }
    if (_cursorIndexOfCorrect != -1) {
      final Boolean _tmpCorrect;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfCorrect)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfCorrect);
      }
      // Any nonzero integer reads as true, zero as false and NULL as null; a stored 2, for
      // example, becomes true.
      _tmpCorrect = _tmp == null ? null : _tmp != 0;
      _item.setCorrect(_tmpCorrect);
    }
    if (_cursorIndexOfQuestionAnswerObj != -1) {
      final String _tmpQuestionAnswerObj;
      _tmpQuestionAnswerObj = _cursor.getString(_cursorIndexOfQuestionAnswerObj);
      _item.setQuestionAnswerObj(_tmpQuestionAnswerObj);
    }
    return _item;
  }
}
