/*
 * Stores PaperGroupDb entities in the two-column PAPER_GROUP_DB table through greenDAO, pairing a
 * text paperId key with one nullable text group. bindValues writes the two fields into slots 1 and
 * 2, and readEntity and readKey read columns offset+0 and offset+1. The Properties ordinals and
 * the createTable column order must stay aligned with those positions. Null values round-trip as
 * SQL NULL, except the NOT NULL paperId.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.PaperGroupDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAPER_GROUP_DB".
 */
public class PaperGroupDbDao extends AbstractDao<PaperGroupDb, String> {

    public static final String TABLENAME = "PAPER_GROUP_DB";

    /**
     * Properties of entity PaperGroupDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property paperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        /**
         * GROUP is an SQL keyword, which is why createTable wraps the column name in double
         * quotes. Hand-written SQL against this column needs the same quoting.
         */
        public final static Property group = new Property(1, String.class, "group", false, "GROUP");
    }


    public PaperGroupDbDao(DaoConfig config) {
        super(config);
    }

    public PaperGroupDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS makes a repeat call harmless. PAPER_ID must be supplied by the caller
        // because it is a TEXT key, not a row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_GROUP_DB\" (" + //
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"GROUP\" TEXT);"); // 1: group
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_GROUP_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperGroupDb entity) {
        // Clearing first stops a reused statement from carrying the previous entity's group into
        // this row when group is null.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(2, group);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperGroupDb entity) {
        // Same bindings for Android's SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(2, group);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(PaperGroupDb entity, long rowId) {
        // The key stays the entity's own paperId; the SQLite rowId is unused.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(PaperGroupDb entity) {
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperGroupDb entity) {
        // This is true whenever paperId is set, which makes greenDAO's save update rather than
        // insert.
        return entity.getPaperId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PaperGroupDb readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this works even where this table's columns do
        // not start at 0. A NULL group stays null.
        PaperGroupDb entity = new PaperGroupDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // group
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaperGroupDb entity, int offset) {
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroup(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
