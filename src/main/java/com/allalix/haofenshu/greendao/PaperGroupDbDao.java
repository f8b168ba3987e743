/*
 * Maps PaperGroupDb objects to the two-column PAPER_GROUP_DB table for greenDAO, with paperId as
 * the text primary key and group as a nullable text column. Writes bind paperId and group to
 * parameters 1 and 2, and reads take them from cursor columns offset and offset+1, so the
 * Properties ordinals, the CREATE TABLE order and both paths must agree. The key is the paper id
 * alone, so each paper id can hold only one group row.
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
 * DAO for table "PAPER_GROUP_DB".
*/
public class PaperGroupDbDao extends AbstractDao<PaperGroupDb, String> {

    public static final String TABLENAME = "PAPER_GROUP_DB";

    /**
     * Properties of entity PaperGroupDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property paperIdProperty = new Property(0, String.class, "paperId", true, "PAPER_ID");
        /**
         * GROUP is an SQL keyword as a column name; createTable only accepts it because it is
         * wrapped in double quotes there.
         */
        public final static Property groupProperty = new Property(1, String.class, "group", false, "GROUP");
    }


    public PaperGroupDbDao(DaoConfig config) {
        super(config);
    }
    
    public PaperGroupDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A null paperId leaves parameter 1 unbound, i.e. NULL, which the NOT NULL key rejects on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_GROUP_DB\" (" +
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"GROUP\" TEXT);"); // 1: group
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_GROUP_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperGroupDb entity) {
        // Bindings are cleared so that a null group on this entity is written as NULL instead of
        // reusing a value bound for an earlier entity.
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
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaperGroupDb readEntity(Cursor cursor, int offset) {
        // With offset 0, paperId comes from column 0 and group from column 1; a NULL group cell
        // becomes a null field.
        PaperGroupDb entity = new PaperGroupDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // group
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaperGroupDb entity, int offset) {
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroup(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PaperGroupDb entity, long rowId) {
        // rowId is ignored because the key is the stored paperId.
        return entity.getPaperId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PaperGroupDb entity) {
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PaperGroupDb entity) {
        // This dereferences entity, so a null entity throws here, although getKey returns null for
        // it.
        return entity.getPaperId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
