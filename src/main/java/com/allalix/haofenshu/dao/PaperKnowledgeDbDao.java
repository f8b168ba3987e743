/*
 * Stores PaperKnowledgeDb entities in PAPER_KNOWLEDGE_DB, one row per text paperId with a single
 * nullable text field, knowledges. greenDAO writes rows through bindValues, filling slot 1 with
 * the key and slot 2 with knowledges. It reads them back through readEntity or readKey from cursor
 * columns offset+0 and offset+1. Property ordinals, createTable column order, bind slots and
 * cursor offsets share the same positions and must change together.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.PaperKnowledgeDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAPER_KNOWLEDGE_DB".
 */
public class PaperKnowledgeDbDao extends AbstractDao<PaperKnowledgeDb, String> {

    public static final String TABLENAME = "PAPER_KNOWLEDGE_DB";

    /**
     * Properties of entity PaperKnowledgeDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property paperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        /**
         * Ordinal 1 maps to bind slot 2 and cursor column offset+1. Its column is TEXT, so
         * knowledges is stored exactly as given.
         */
        public final static Property knowledges = new Property(1, String.class, "knowledges", false, "KNOWLEDGES");
    }


    public PaperKnowledgeDbDao(DaoConfig config) {
        super(config);
    }

    public PaperKnowledgeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, an existing table is left alone rather than causing an error.
        // PAPER_ID is NOT NULL, so every row needs a key.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_KNOWLEDGE_DB\" (" + //
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"KNOWLEDGES\" TEXT);"); // 1: knowledges
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this throws when the table is absent. Dropping discards all rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_KNOWLEDGE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperKnowledgeDb entity) {
        // Bindings from the previous entity are cleared so an unbound null knowledges becomes SQL
        // NULL instead of a stale value.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(2, knowledges);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperKnowledgeDb entity) {
        // Android SQLiteStatement variant; it must bind exactly what the DatabaseStatement
        // overload binds.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(2, knowledges);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(PaperKnowledgeDb entity, long rowId) {
        // The key is the caller's paperId, so the row id SQLite returns is discarded.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(PaperKnowledgeDb entity) {
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperKnowledgeDb entity) {
        // A set paperId means greenDAO's save issues an update; a null one means an insert.
        return entity.getPaperId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PaperKnowledgeDb readEntity(Cursor cursor, int offset) {
        // The isNull guard keeps a NULL knowledges column null instead of some other value. offset
        // lets the entity sit anywhere in the cursor row.
        PaperKnowledgeDb entity = new PaperKnowledgeDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // knowledges
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaperKnowledgeDb entity, int offset) {
        // Overwrites both fields of an existing entity, resetting them to null where the columns
        // are NULL.
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKnowledges(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Pulls just the key column so a caller can identify a row without materializing it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
