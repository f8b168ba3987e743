/*
 * Maps RaiseReportOverViewDb objects to the SQLite table RAISE_REPORT_OVER_VIEW_DB through
 * greenDAO's AbstractDao, keyed by a Long row id. The static createTable and dropTable manage the
 * schema. The base class drives the per-row hooks: bindValues fills insert and update statements
 * from an entity, readKey and both readEntity forms rebuild data from a cursor, and
 * updateKeyAfterInsert copies the generated row id back. Property ordinals, the column order in
 * the CREATE statement, the bind indexes and the cursor offsets all follow one order, 0 to 3, so
 * adding or moving a column means changing every one of them together.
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
 * DAO for table "RAISE_REPORT_OVER_VIEW_DB".
 */
public class RaiseReportOverViewDbDao extends AbstractDao<RaiseReportOverViewDb, Long> {

    public static final String TABLENAME = "RAISE_REPORT_OVER_VIEW_DB";

    /**
     * Properties of entity RaiseReportOverViewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the fourth constructor argument, and it maps to
         * the column "_id" rather than "ID".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property cuotiUsageCount = new Property(1, Integer.class, "cuotiUsageCount", false, "CUOTI_USAGE_COUNT");
        public final static Property practiceQuestionCount = new Property(2, Integer.class, "practiceQuestionCount", false, "PRACTICE_QUESTION_COUNT");
        public final static Property practiceKnowledgeCount = new Property(3, Integer.class, "practiceKnowledgeCount", false, "PRACTICE_KNOWLEDGE_COUNT");
    }


    public RaiseReportOverViewDbDao(DaoConfig config) {
        super(config);
    }
    
    public RaiseReportOverViewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RAISE_REPORT_OVER_VIEW_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUOTI_USAGE_COUNT\" INTEGER," + // 1: cuotiUsageCount
                "\"PRACTICE_QUESTION_COUNT\" INTEGER," + // 2: practiceQuestionCount
                "\"PRACTICE_KNOWLEDGE_COUNT\" INTEGER);"); // 3: practiceKnowledgeCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RAISE_REPORT_OVER_VIEW_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RaiseReportOverViewDb entity) {
        // Statements are reused across entities, and SQLite keeps earlier bindings until they are
        // cleared. Clearing first means a null field below, which is skipped rather than bound, is
        // stored as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert the AUTOINCREMENT column assigns the next row
        // id. Bind indexes are the property ordinal plus one; for example, practiceQuestionCount
        // at ordinal 2 binds to index 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer cuotiUsageCount = entity.getCuotiUsageCount();
        if (cuotiUsageCount != null) {
            stmt.bindLong(2, cuotiUsageCount);
        }
 
        Integer practiceQuestionCount = entity.getPracticeQuestionCount();
        if (practiceQuestionCount != null) {
            stmt.bindLong(3, practiceQuestionCount);
        }
 
        Integer practiceKnowledgeCount = entity.getPracticeKnowledgeCount();
        if (practiceKnowledgeCount != null) {
            stmt.bindLong(4, practiceKnowledgeCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RaiseReportOverViewDb entity) {
        // Same bindings as the DatabaseStatement variant above, for Android's SQLiteStatement;
        // keep the two in step when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer cuotiUsageCount = entity.getCuotiUsageCount();
        if (cuotiUsageCount != null) {
            stmt.bindLong(2, cuotiUsageCount);
        }
 
        Integer practiceQuestionCount = entity.getPracticeQuestionCount();
        if (practiceQuestionCount != null) {
            stmt.bindLong(3, practiceQuestionCount);
        }
 
        Integer practiceKnowledgeCount = entity.getPracticeKnowledgeCount();
        if (practiceKnowledgeCount != null) {
            stmt.bindLong(4, practiceKnowledgeCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 the key
        // is column 0. A NULL cell yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RaiseReportOverViewDb readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+3 in table order. Each isNull check keeps SQL NULL
        // as a null wrapper, since getInt or getLong on a NULL cell does not give null.
        RaiseReportOverViewDb entity = new RaiseReportOverViewDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cuotiUsageCount
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // practiceQuestionCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // practiceKnowledgeCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RaiseReportOverViewDb entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor form, and sets a field to null for each NULL cell.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCuotiUsageCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPracticeQuestionCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPracticeKnowledgeCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RaiseReportOverViewDb entity, long rowId) {
        // The row id SQLite produced for the insert becomes the entity's id, so an entity inserted
        // with a null id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RaiseReportOverViewDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RaiseReportOverViewDb entity) {
        // Requires a non-null entity. Returns true once an id was set by the caller or written
        // back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
