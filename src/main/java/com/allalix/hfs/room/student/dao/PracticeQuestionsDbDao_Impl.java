/*
 * Stores practice question rows in practice_questions_table through a Room database and reads them
 * back by practice, or by practice and question. Writes run inside a transaction on the shared
 * database, using adapters created once in the constructor, and the transaction is ended in a
 * finally block so a failed write is rolled back. Reads bind their arguments into a pooled query,
 * map each cursor row with one shared mapper, and close the cursor and release the query
 * afterwards. The insert path returns the row ids SQLite assigned, one per entity, in the order
 * the entities were given.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.PracticeQuestionsDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are silenced because the adapter fields are raw types while their anonymous
 * bodies are typed.
 */
@SuppressWarnings("unchecked")
public class PracticeQuestionsDbDao_Impl implements PracticeQuestionsDbDao {
  /**
   * Database supplied by the caller; every statement in this class runs on it and shares its
   * transactions.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfPracticeQuestionsDb;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPracticeQuestionsDb;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PracticeQuestionsDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces the old one rather
    // than failing the insert.
    this.__insertionAdapterOfPracticeQuestionsDb = new EntityInsertionAdapter<PracticeQuestionsDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `practice_questions_table`(`id`,`questionId`,`practiceId`,`knowledgeId`,`knowledgeName`,`type`,`levelBefore`,`levelAfter`,`difficulty`,`questionObj`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeQuestionsDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getQuestionId());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPracticeId());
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
        if (value.getQuestionObj() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestionObj());
        }
      }
    };
    // Deletes match on id only; the other fields of each entity play no part.
    this.__deletionAdapterOfPracticeQuestionsDb = new EntityDeletionOrUpdateAdapter<PracticeQuestionsDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `practice_questions_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeQuestionsDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once and shared; acquire and release must always be paired so deleteAll can reuse
    // it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_questions_table";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAndReturnIds(List<PracticeQuestionsDb> questionsDbs) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception partway through rolls back the
      // rows already inserted and no ids are returned.
      List<Long> _result = __insertionAdapterOfPracticeQuestionsDb.insertAndReturnIdsList(questionsDbs);
      __db.setTransactionSuccessful();
      // The ids are returned only after the transaction is marked successful; the finally block
      // still ends the transaction before the caller receives them.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<PracticeQuestionsDb> questionsDbs) {
    __db.beginTransaction();
    try {
      // Each entity is deleted in turn within this single transaction, so the list is removed
      // completely or not at all.
      __deletionAdapterOfPracticeQuestionsDb.handleMultiple(questionsDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction begins and released only after it ends, in the
    // finally block, so it is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PracticeQuestionsDb> findByPracticeId(String practiceId) {
    // A null practiceId binds NULL, which matches no row, so the method returns an empty list
    // instead of rows lacking a practice.
    final String _sql = "SELECT * FROM practice_questions_table WHERE practiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The row count only sizes the list; no matching rows give an empty list, never null.
      final List<PracticeQuestionsDb> _result = new ArrayList<PracticeQuestionsDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeQuestionsDb _item;
        _item = _cursorToPracticeQuestionsDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run in finally so the cursor is closed and the pooled query returned even if mapping
      // throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PracticeQuestionsDb> findByPracticeIdAndQuestionId(String practiceId,
      long questionId) {
    // The lowercase-mixed And is still the SQL AND keyword, since SQLite keywords ignore case;
    // both conditions must hold for a row to be returned.
    final String _sql = "SELECT * FROM practice_questions_table WHERE practiceId=? And questionId=?";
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
      final List<PracticeQuestionsDb> _result = new ArrayList<PracticeQuestionsDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeQuestionsDb _item;
        _item = _cursorToPracticeQuestionsDb(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indexes are looked up by name for every row; -1 means the cursor lacks that column, and
   * the field keeps whatever the no-argument constructor set.
   */
  private PracticeQuestionsDb _cursorToPracticeQuestionsDb(final Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfQuestionId = _cursor.getColumnIndex("questionId");
    final int _cursorIndexOfPracticeId = _cursor.getColumnIndex("practiceId");
    final int _cursorIndexOfKnowledgeId = _cursor.getColumnIndex("knowledgeId");
    final int _cursorIndexOfKnowledgeName = _cursor.getColumnIndex("knowledgeName");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfLevelBefore = _cursor.getColumnIndex("levelBefore");
    final int _cursorIndexOfLevelAfter = _cursor.getColumnIndex("levelAfter");
    final int _cursorIndexOfDifficulty = _cursor.getColumnIndex("difficulty");
    final int _cursorIndexOfQuestionObj = _cursor.getColumnIndex("questionObj");
    final PracticeQuestionsDb _item = new PracticeQuestionsDb();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      // isNull is checked first so that a NULL id reaches the entity as null rather than as a
      // number.
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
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
    if (_cursorIndexOfPracticeId != -1) {
      final String _tmpPracticeId;
      // Text columns skip the isNull check; getString's result is passed on unchanged.
      _tmpPracticeId = _cursor.getString(_cursorIndexOfPracticeId);
      _item.setPracticeId(_tmpPracticeId);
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
    // Integer columns follow the same pattern: NULL becomes a null Integer, anything else is read
    // with getInt.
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
    if (_cursorIndexOfQuestionObj != -1) {
      final String _tmpQuestionObj;
      // questionObj is kept as plain text; any structure it holds is not parsed here.
      _tmpQuestionObj = _cursor.getString(_cursorIndexOfQuestionObj);
      _item.setQuestionObj(_tmpQuestionObj);
    }
    return _item;
  }
}
