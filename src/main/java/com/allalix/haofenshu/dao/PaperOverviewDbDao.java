/*
 * Stores PaperOverviewDb entities in the PAPER_OVERVIEW_DB SQLite table through greenDAO, with a
 * text paperId key and three nullable text columns: questionTypeStat, questionLevelStat and
 * questionDetail. Writes pass each non-null field to bindValues, which places it in slots 1 to 4.
 * Reads map cursor columns offset+0 to offset+3 back to the same fields, either into a new entity
 * or into an existing one. Because the Properties ordinals, the CREATE TABLE column order, the
 * bind slots and the cursor offsets all encode one four-column layout, a change to any field has
 * to be made in every one of them.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.PaperOverviewDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAPER_OVERVIEW_DB".
 */
public class PaperOverviewDbDao extends AbstractDao<PaperOverviewDb, String> {

    public static final String TABLENAME = "PAPER_OVERVIEW_DB";

    /**
     * Properties of entity PaperOverviewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property paperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        /**
         * The three stat and detail properties are all String and TEXT, so the DAO stores them as
         * given and does no parsing of their contents.
         */
        public final static Property questionTypeStat = new Property(1, String.class, "questionTypeStat", false, "QUESTION_TYPE_STAT");
        public final static Property questionLevelStat = new Property(2, String.class, "questionLevelStat", false, "QUESTION_LEVEL_STAT");
        public final static Property questionDetail = new Property(3, String.class, "questionDetail", false, "QUESTION_DETAIL");
    }


    public PaperOverviewDbDao(DaoConfig config) {
        super(config);
    }

    public PaperOverviewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS, added when ifNotExists is true, lets this run at every startup without
        // failing on an existing table. The TEXT primary key means the caller always chooses the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_OVERVIEW_DB\" (" + //
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"QUESTION_TYPE_STAT\" TEXT," + // 1: questionTypeStat
                "\"QUESTION_LEVEL_STAT\" TEXT," + // 2: questionLevelStat
                "\"QUESTION_DETAIL\" TEXT);"); // 3: questionDetail
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists false turns a missing table into an SQLite error. Either way the
        // table's rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_OVERVIEW_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperOverviewDb entity) {
        // Clearing first matters because a null field is skipped, not bound. Without it, a reused
        // statement would write the last entity's value, for example a stale questionDetail, into
        // this row.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String questionTypeStat = entity.getQuestionTypeStat();
        if (questionTypeStat != null) {
            stmt.bindString(2, questionTypeStat);
        }
 
        String questionLevelStat = entity.getQuestionLevelStat();
        if (questionLevelStat != null) {
            stmt.bindString(3, questionLevelStat);
        }
 
        String questionDetail = entity.getQuestionDetail();
        if (questionDetail != null) {
            stmt.bindString(4, questionDetail);
        }
    }

    /**
     * Android SQLiteStatement counterpart; the slot numbers 1 to 4 must match the overload above
     * exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperOverviewDb entity) {
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String questionTypeStat = entity.getQuestionTypeStat();
        if (questionTypeStat != null) {
            stmt.bindString(2, questionTypeStat);
        }
 
        String questionLevelStat = entity.getQuestionLevelStat();
        if (questionLevelStat != null) {
            stmt.bindString(3, questionLevelStat);
        }
 
        String questionDetail = entity.getQuestionDetail();
        if (questionDetail != null) {
            stmt.bindString(4, questionDetail);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(PaperOverviewDb entity, long rowId) {
        // The insert's rowId plays no part, because this table is keyed by the caller's paperId.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(PaperOverviewDb entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperOverviewDb entity) {
        // greenDAO's save relies on this: a non-null paperId leads to an update, a null one to an
        // insert.
        return entity.getPaperId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PaperOverviewDb readEntity(Cursor cursor, int offset) {
        // Each column is read at offset+n, with n matching its Properties ordinal, so the entity
        // reads correctly even when its columns start later in the row. The isNull checks keep
        // absent text null.
        PaperOverviewDb entity = new PaperOverviewDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionTypeStat
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionLevelStat
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // questionDetail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaperOverviewDb entity, int offset) {
        // Refreshes an existing entity in place, overwriting all four fields and setting them to
        // null where the columns are NULL.
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionTypeStat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionLevelStat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the paperId at offset+0, or null for a NULL column, without building the rest of
        // the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
