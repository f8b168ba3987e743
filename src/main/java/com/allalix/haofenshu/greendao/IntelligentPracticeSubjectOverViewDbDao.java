/*
 * Maps IntelligentPracticeSubjectOverViewDb entities to and from one SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads write the entity's eight fields into a prepared statement, and readKey and the two
 * readEntity methods read a cursor row back. Column order is a single shared contract: the
 * Property ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor offsets
 * must all line up. A change to one of them has to be repeated in all four.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTELLIGENT_PRACTICE_SUBJECT_OVER_VIEW_DB".
*/
public class IntelligentPracticeSubjectOverViewDbDao extends AbstractDao<IntelligentPracticeSubjectOverViewDb, Long> {

    /**
     * The same table name is also written literally inside the createTable and dropTable SQL, so
     * renaming it means editing all three places.
     */
    public static final String TABLENAME = "INTELLIGENT_PRACTICE_SUBJECT_OVER_VIEW_DB";

    /**
     * Properties of entity IntelligentPracticeSubjectOverViewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position, used as the cursor offset; its bind index is the
         * ordinal plus one. Id is the only property flagged true as primary key, and it maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, Integer.class, "subject", false, "SUBJECT");
        public final static Property TryLeft = new Property(2, Integer.class, "tryLeft", false, "TRY_LEFT");
        public final static Property PlanMemberNum = new Property(3, Integer.class, "planMemberNum", false, "PLAN_MEMBER_NUM");
        /**
         * The Boolean is stored in an INTEGER column as 1 or 0; see bindValues and readEntity for
         * the conversion.
         */
        public final static Property IsJoined = new Property(4, Boolean.class, "isJoined", false, "IS_JOINED");
        public final static Property LatestUnfinishedPracticeId = new Property(5, String.class, "latestUnfinishedPracticeId", false, "LATEST_UNFINISHED_PRACTICE_ID");
        public final static Property WeakKnowledgeSize = new Property(6, Integer.class, "weakKnowledgeSize", false, "WEAK_KNOWLEDGE_SIZE");
        public final static Property WeakKnowledgePointScore = new Property(7, Float.class, "weakKnowledgePointScore", false, "WEAK_KNOWLEDGE_POINT_SCORE");
    }


    public IntelligentPracticeSubjectOverViewDbDao(DaoConfig config) {
        super(config);
    }
    
    public IntelligentPracticeSubjectOverViewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound gets a
        // fresh rowid from SQLite, which updateKeyAfterInsert then copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"INTELLIGENT_PRACTICE_SUBJECT_OVER_VIEW_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT\" INTEGER," + // 1: subject
                "\"TRY_LEFT\" INTEGER," + // 2: tryLeft
                "\"PLAN_MEMBER_NUM\" INTEGER," + // 3: planMemberNum
                "\"IS_JOINED\" INTEGER," + // 4: isJoined
                "\"LATEST_UNFINISHED_PRACTICE_ID\" TEXT," + // 5: latestUnfinishedPracticeId
                "\"WEAK_KNOWLEDGE_SIZE\" INTEGER," + // 6: weakKnowledgeSize
                "\"WEAK_KNOWLEDGE_POINT_SCORE\" REAL);"); // 7: weakKnowledgePointScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTELLIGENT_PRACTICE_SUBJECT_OVER_VIEW_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntelligentPracticeSubjectOverViewDb entity) {
        // Clearing first matters because the statement can be reused across entities: a null field
        // then leaves its parameter unbound and stored as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so property ordinal 0 binds at index 1 and ordinal
            // 7 binds at index 8.
            stmt.bindLong(1, id);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(2, subject);
        }
 
        Integer tryLeft = entity.getTryLeft();
        if (tryLeft != null) {
            stmt.bindLong(3, tryLeft);
        }
 
        Integer planMemberNum = entity.getPlanMemberNum();
        if (planMemberNum != null) {
            stmt.bindLong(4, planMemberNum);
        }
 
        Boolean isJoined = entity.getIsJoined();
        if (isJoined != null) {
            // true is written as 1 and false as 0, matching the INTEGER column.
            stmt.bindLong(5, isJoined ? 1L: 0L);
        }
 
        String latestUnfinishedPracticeId = entity.getLatestUnfinishedPracticeId();
        if (latestUnfinishedPracticeId != null) {
            stmt.bindString(6, latestUnfinishedPracticeId);
        }
 
        Integer weakKnowledgeSize = entity.getWeakKnowledgeSize();
        if (weakKnowledgeSize != null) {
            stmt.bindLong(7, weakKnowledgeSize);
        }
 
        Float weakKnowledgePointScore = entity.getWeakKnowledgePointScore();
        if (weakKnowledgePointScore != null) {
            // The Float is widened to double for binding into the REAL column, and readEntity
            // narrows it back with getFloat.
            stmt.bindDouble(8, weakKnowledgePointScore);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntelligentPracticeSubjectOverViewDb entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(2, subject);
        }
 
        Integer tryLeft = entity.getTryLeft();
        if (tryLeft != null) {
            stmt.bindLong(3, tryLeft);
        }
 
        Integer planMemberNum = entity.getPlanMemberNum();
        if (planMemberNum != null) {
            stmt.bindLong(4, planMemberNum);
        }
 
        Boolean isJoined = entity.getIsJoined();
        if (isJoined != null) {
            stmt.bindLong(5, isJoined ? 1L: 0L);
        }
 
        String latestUnfinishedPracticeId = entity.getLatestUnfinishedPracticeId();
        if (latestUnfinishedPracticeId != null) {
            stmt.bindString(6, latestUnfinishedPracticeId);
        }
 
        Integer weakKnowledgeSize = entity.getWeakKnowledgeSize();
        if (weakKnowledgeSize != null) {
            stmt.bindLong(7, weakKnowledgeSize);
        }
 
        Float weakKnowledgePointScore = entity.getWeakKnowledgePointScore();
        if (weakKnowledgePointScore != null) {
            stmt.bindDouble(8, weakKnowledgePointScore);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column; the isNull check turns a NULL _id into a null key
        // instead of passing it through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IntelligentPracticeSubjectOverViewDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 3, id comes from
        // column 3 and weakKnowledgePointScore from column 10. Each isNull check keeps an SQL NULL
        // as a Java null.
        IntelligentPracticeSubjectOverViewDb entity = new IntelligentPracticeSubjectOverViewDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // tryLeft
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // planMemberNum
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isJoined
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // latestUnfinishedPracticeId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weakKnowledgeSize
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7) // weakKnowledgePointScore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IntelligentPracticeSubjectOverViewDb entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTryLeft(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPlanMemberNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsJoined(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLatestUnfinishedPracticeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeakKnowledgeSize(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeakKnowledgePointScore(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IntelligentPracticeSubjectOverViewDb entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Because _id is an INTEGER PRIMARY KEY, it
        // equals the row's id, and storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IntelligentPracticeSubjectOverViewDb entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntelligentPracticeSubjectOverViewDb entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that key and field values may be written back into
        // existing entity instances.
        return true;
    }
    
}
