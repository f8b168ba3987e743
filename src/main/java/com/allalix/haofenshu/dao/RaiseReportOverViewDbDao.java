/*
 * Maps RaiseReportOverViewDb entities to a four-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable methods manage the
 * schema. The two bindValues overloads copy entity fields into statement parameters for writes,
 * and readKey and both readEntity methods turn cursor rows back into keys and entities. All of
 * these share one column order: Properties ordinal n is statement parameter n+1 and cursor column
 * offset+n, so adding or reordering a column means changing every method together.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.RaiseReportOverViewDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RAISE_REPORT_OVER_VIEW_DB".
*/
public class RaiseReportOverViewDbDao extends AbstractDao<RaiseReportOverViewDb, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out literally in their SQL.
     */
    public static final String TABLENAME = "RAISE_REPORT_OVER_VIEW_DB";

    /**
     * Properties of entity RaiseReportOverViewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, stored in the "_id" column; each
         * Property's ordinal is its position in cursor rows and statement parameters.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property cuotiUsageCountProperty = new Property(1, Integer.class, "cuotiUsageCount", false, "CUOTI_USAGE_COUNT");
        public final static Property practiceQuestionCountProperty = new Property(2, Integer.class, "practiceQuestionCount", false, "PRACTICE_QUESTION_COUNT");
        public final static Property practiceKnowledgeCountProperty = new Property(3, Integer.class, "practiceKnowledgeCount", false, "PRACTICE_KNOWLEDGE_COUNT");
    }


    public RaiseReportOverViewDbDao(DaoConfig config) {
        super(config);
    }
    
    public RaiseReportOverViewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RAISE_REPORT_OVER_VIEW_DB\" (" +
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
        // Statements are reused from one write to the next, so the previous entity's values must
        // be cleared; any parameter then left unbound is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert the AUTOINCREMENT primary key
        // receives a new row id from SQLite.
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
        // Binds the same indexes as the DatabaseStatement overload, but on Android's native
        // SQLiteStatement; the two must be kept identical.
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
        // offset is where this entity's columns start in the cursor row, nonzero when they follow
        // other columns in a joined query; with offset 5, for example, the id is read from column
        // 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RaiseReportOverViewDb readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a SQL NULL as a Java null rather than the 0 that getLong or
        // getInt would return.
        RaiseReportOverViewDb entity = new RaiseReportOverViewDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cuotiUsageCount
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // practiceQuestionCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // practiceKnowledgeCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RaiseReportOverViewDb entity, int offset) {
        // Fills an existing instance in place, reading the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCuotiUsageCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPracticeQuestionCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPracticeKnowledgeCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RaiseReportOverViewDb entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later key-based updates and
        // deletes can address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RaiseReportOverViewDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(RaiseReportOverViewDb entity) {
        // A null id means the entity has no row to address by key until an insert assigns one
        // through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for this entity type as well
        // as inserts and deletes.
        return true;
    }
    
}
