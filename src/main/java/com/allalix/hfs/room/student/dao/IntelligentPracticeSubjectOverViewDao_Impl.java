/*
 * Keeps per-subject practice overview rows in intelligent_practice_subject_over_view_table through
 * a RoomDatabase. The constructor builds a replace-on-conflict insertion adapter and a shared
 * statement that empties the table. insert and deleteAll each run inside a transaction that
 * commits only after setTransactionSuccessful. queryAll returns every row, each turned into an
 * IntelligentPracticeSubjectOverViewDb by cursorToEntity. The Boolean isJoined is stored as an
 * integer, and the Float score is written with bindDouble and read back with getFloat.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.allalix.hfs.room.student.entities.IntelligentPracticeSubjectOverViewDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class IntelligentPracticeSubjectOverViewDao_Impl implements IntelligentPracticeSubjectOverViewDao {
  /**
   * Database handle that all transactions and queries below use.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine columns for INSERT OR REPLACE, so an incoming row whose key matches an existing
   * one replaces it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIntelligentPracticeSubjectOverViewDb;

  /**
   * The unconditional delete statement, compiled once and reused through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IntelligentPracticeSubjectOverViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntelligentPracticeSubjectOverViewDb = new EntityInsertionAdapter<IntelligentPracticeSubjectOverViewDb>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order: id is 1, subject 2, tryLeft 3, planMemberNum 4, isJoined 5, the two
        // practice ids 6 and 7, weakKnowledgeSize 8 and weakKnowledgePointScore 9.
        return "INSERT OR REPLACE INTO `intelligent_practice_subject_over_view_table`(`id`,`subject`,`tryLeft`,`planMemberNum`,`isJoined`,`latestUnfinishedPracticeId`,`latestFinishedPracticeId`,`weakKnowledgeSize`,`weakKnowledgePointScore`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntelligentPracticeSubjectOverViewDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubject());
        }
        if (value.getTryLeft() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTryLeft());
        }
        if (value.getPlanMemberNum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPlanMemberNum());
        }
        // isJoined passes through an Integer so that all three states survive: null binds NULL,
        // true binds 1 and false binds 0.
        final Integer _tmp;
        if (value.isJoined() == null) {
          _tmp = null;
        } else {
          _tmp = value.isJoined() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getLatestUnfinishedPracticeId() == null) {
          stmt.bindNull(6);
        } else {
          // The two practice ids are the only text columns. The others bind as integers, apart
          // from the score.
          stmt.bindString(6, value.getLatestUnfinishedPracticeId());
        }
        if (value.getLatestFinishedPracticeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatestFinishedPracticeId());
        }
        if (value.getWeakKnowledgeSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWeakKnowledgeSize());
        }
        if (value.getWeakKnowledgePointScore() == null) {
          stmt.bindNull(9);
        } else {
          // The Float score is widened to double for binding. Reading it back with getFloat
          // narrows it again.
          stmt.bindDouble(9, value.getWeakKnowledgePointScore());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM intelligent_practice_subject_over_view_table";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<IntelligentPracticeSubjectOverViewDb> data) {
    // The batch commits as a whole. An exception skips setTransactionSuccessful, and
    // endTransaction then rolls back every row in it.
    __db.beginTransaction();
    try {
      // Returns one row id per input entity, in input order.
      List<Long> _result = __insertionAdapterOfIntelligentPracticeSubjectOverViewDb.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even if the delete fails.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped because deleteAll returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<IntelligentPracticeSubjectOverViewDb> queryAll() {
    final String _sql = "SELECT * FROM intelligent_practice_subject_over_view_table";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // When the table is empty the loop body never runs and an empty list is returned.
      List<IntelligentPracticeSubjectOverViewDb> _result = new ArrayList<IntelligentPracticeSubjectOverViewDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IntelligentPracticeSubjectOverViewDb _item = cursorToEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are both freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the current row, because queryAll moves the cursor. Column indices are fetched by
   * name on each call, and any column the cursor lacks leaves its field at the constructor value.
   */
  private IntelligentPracticeSubjectOverViewDb cursorToEntity(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfSubject = _cursor.getColumnIndex("subject");
    final int _cursorIndexOfTryLeft = _cursor.getColumnIndex("tryLeft");
    final int _cursorIndexOfPlanMemberNum = _cursor.getColumnIndex("planMemberNum");
    final int _cursorIndexOfIsJoined = _cursor.getColumnIndex("isJoined");
    final int _cursorIndexOfLatestUnfinishedPracticeId = _cursor.getColumnIndex("latestUnfinishedPracticeId");
    final int _cursorIndexOfLatestFinishedPracticeId = _cursor.getColumnIndex("latestFinishedPracticeId");
    final int _cursorIndexOfWeakKnowledgeSize = _cursor.getColumnIndex("weakKnowledgeSize");
    final int _cursorIndexOfWeakKnowledgePointScore = _cursor.getColumnIndex("weakKnowledgePointScore");
    final IntelligentPracticeSubjectOverViewDb _item = new IntelligentPracticeSubjectOverViewDb();
    if (_cursorIndexOfId != -1) {
      Long _tmpId;
      // isNull comes first because getLong on a NULL gives 0, and the entity could then not tell
      // an absent id from zero.
      if(_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfSubject != -1) {
      Integer _tmpSubject;
      if(_cursor.isNull(_cursorIndexOfSubject)) {
        _tmpSubject = null;
      } else {
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
      }
      _item.setSubject(_tmpSubject);
    }
    if (_cursorIndexOfTryLeft != -1) {
      Integer _tmpTryLeft;
      if(_cursor.isNull(_cursorIndexOfTryLeft)) {
        _tmpTryLeft = null;
      } else {
        _tmpTryLeft = _cursor.getInt(_cursorIndexOfTryLeft);
      }
      _item.setTryLeft(_tmpTryLeft);
    }
    if (_cursorIndexOfPlanMemberNum != -1) {
      Integer _tmpPlanMemberNum;
      if(_cursor.isNull(_cursorIndexOfPlanMemberNum)) {
        _tmpPlanMemberNum = null;
      } else {
        _tmpPlanMemberNum = _cursor.getInt(_cursorIndexOfPlanMemberNum);
      }
      _item.setPlanMemberNum(_tmpPlanMemberNum);
    }
    // Decoding mirrors bind: NULL gives null, 0 gives false and any other integer gives true, so a
    // stored 2 also reads as joined.
    if (_cursorIndexOfIsJoined != -1) {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfIsJoined)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfIsJoined);
      }
      Boolean _tmpIsJoined;
      if(_tmp == null) {
        _tmpIsJoined = null;
      } else {
        _tmpIsJoined = _tmp != 0;
      }
      _item.setJoined(_tmpIsJoined);
    }
    if (_cursorIndexOfLatestUnfinishedPracticeId != -1) {
      String _tmpLatestUnfinishedPracticeId;
      // No isNull check for text, since an SQLite cursor returns null from getString for a NULL
      // column.
      _tmpLatestUnfinishedPracticeId = _cursor.getString(_cursorIndexOfLatestUnfinishedPracticeId);
      _item.setLatestUnfinishedPracticeId(_tmpLatestUnfinishedPracticeId);
    }
    if (_cursorIndexOfLatestFinishedPracticeId != -1) {
      String _tmpLatestFinishedPracticeId;
      _tmpLatestFinishedPracticeId = _cursor.getString(_cursorIndexOfLatestFinishedPracticeId);
      _item.setLatestFinishedPracticeId(_tmpLatestFinishedPracticeId);
    }
    if (_cursorIndexOfWeakKnowledgeSize != -1) {
      Integer _tmpWeakKnowledgeSize;
      if(_cursor.isNull(_cursorIndexOfWeakKnowledgeSize)) {
        _tmpWeakKnowledgeSize = null;
      } else {
        _tmpWeakKnowledgeSize = _cursor.getInt(_cursorIndexOfWeakKnowledgeSize);
      }
      _item.setWeakKnowledgeSize(_tmpWeakKnowledgeSize);
    }
    if (_cursorIndexOfWeakKnowledgePointScore != -1) {
      Float _tmpWeakKnowledgePointScore;
      // Checked for NULL so an absent score stays null instead of reading as 0.0.
      if(_cursor.isNull(_cursorIndexOfWeakKnowledgePointScore)) {
        _tmpWeakKnowledgePointScore = null;
      } else {
        _tmpWeakKnowledgePointScore = _cursor.getFloat(_cursorIndexOfWeakKnowledgePointScore);
      }
      _item.setWeakKnowledgePointScore(_tmpWeakKnowledgePointScore);
    }
    return _item;
  }
}
