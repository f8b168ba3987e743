/*
 * Maps CrossInfoDb objects to rows of the CROSS_INFO_DB SQLite table through greenDAO's
 * AbstractDao, with the String examId as primary key. createTable and dropTable manage the schema.
 * The two bindValues overloads copy entity fields into statement parameters 1 to 5 for writes, and
 * readKey and readEntity turn cursor columns at a given offset back into objects. The column order
 * in Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must stay aligned,
 * so a new field means changing each of them.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CrossInfoDbDao extends AbstractDao<CrossInfoDb, String> {

    public static final String TABLENAME = "CROSS_INFO_DB";

    /**
     * Properties of entity CrossInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position: it is read at offset + position and bound at
         * position + 1. ExamId is the only property flagged as primary key.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property Left = new Property(1, Integer.class, "left", false, "LEFT");
        public final static Property IsShare = new Property(2, Boolean.class, "isShare", false, "IS_SHARE");
        public final static Property HasBought = new Property(3, Boolean.class, "hasBought", false, "HAS_BOUGHT");
        public final static Property ClassNames = new Property(4, String.class, "classNames", false, "CLASS_NAMES");
    }


    public CrossInfoDbDao(DaoConfig config) {
        super(config);
    }

    public CrossInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CROSS_INFO_DB\" (" + //
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"LEFT\" INTEGER," + // 1: left
                "\"IS_SHARE\" INTEGER," + // 2: isShare
                "\"HAS_BOUGHT\" INTEGER," + // 3: hasBought
                "\"CLASS_NAMES\" TEXT);"); // 4: classNames
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrossInfoDb entity) {
        // A null field below is simply not bound, so clearing first is what makes it go in as
        // NULL. Without this, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();

        // EXAM_ID is declared NOT NULL, so an entity with a null examId leaves parameter 1 as NULL
        // and SQLite rejects the row.
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }

        Integer left = entity.getLeft();
        if (left != null) {
            stmt.bindLong(2, left);
        }

        Boolean isShare = entity.getIsShare();
        if (isShare != null) {
            // Booleans are stored as INTEGER 1 or 0, e.g. isShare true binds 1L; the readEntity
            // methods map any non-zero value back to true.
            stmt.bindLong(3, isShare ? 1L : 0L);
        }

        Boolean hasBought = entity.getHasBought();
        if (hasBought != null) {
            stmt.bindLong(4, hasBought ? 1L : 0L);
        }

        String classNames = entity.getClassNames();
        if (classNames != null) {
            stmt.bindString(5, classNames);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrossInfoDb entity) {
        // Does the same binding as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; both must change together when columns change.
        stmt.clearBindings();

        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }

        Integer left = entity.getLeft();
        if (left != null) {
            stmt.bindLong(2, left);
        }

        Boolean isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindLong(3, isShare ? 1L : 0L);
        }

        Boolean hasBought = entity.getHasBought();
        if (hasBought != null) {
            stmt.bindLong(4, hasBought ? 1L : 0L);
        }

        String classNames = entity.getClassNames();
        if (classNames != null) {
            stmt.bindString(5, classNames);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read where this table's columns do not start at column 0,
        // e.g. offset 3 reads examId from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CrossInfoDb readEntity(Cursor cursor, int offset) {
        CrossInfoDb entity = new CrossInfoDb( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // left
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isShare
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasBought
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // classNames
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CrossInfoDb entity, int offset) {
        // Overwrites every field of an existing instance, so a NULL column clears the matching
        // field to null.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLeft(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIsShare(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setHasBought(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setClassNames(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(CrossInfoDb entity, long rowId) {
        // The key is the entity's own examId, so the SQLite rowId passed in is not used.
        return entity.getExamId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(CrossInfoDb entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CrossInfoDb entity) {
        // Returns false when examId is null, the case where bindValues would leave the primary key
        // column unbound.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
