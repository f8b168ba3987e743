/*
 * Maps DownloadKeyIdDb objects to the two-column DOWNLOAD_KEY_ID_DB table through greenDAO's
 * AbstractDao. The key is the String attachmentId, and downloadId is the only other column.
 * createTable and dropTable manage the schema, bindValues fills statement parameters 1 and 2 for
 * writes, and readKey and readEntity read columns offset and offset + 1 back. The two orders must
 * match the CREATE TABLE column order.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadKeyIdDbDao extends AbstractDao<DownloadKeyIdDb, String> {

    public static final String TABLENAME = "DOWNLOAD_KEY_ID_DB";

    /**
     * Properties of entity DownloadKeyIdDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key and position 1 the nullable downloadId; positions map to
         * cursor columns offset + position.
         */
        public final static Property AttachmentId = new Property(0, String.class, "attachmentId", true, "ATTACHMENT_ID");
        public final static Property DownloadId = new Property(1, Long.class, "downloadId", false, "DOWNLOAD_ID");
    }


    public DownloadKeyIdDbDao(DaoConfig config) {
        super(config);
    }

    public DownloadKeyIdDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes the call safe to repeat, because IF NOT EXISTS skips creation when
        // the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_KEY_ID_DB\" (" + //
                "\"ATTACHMENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: attachmentId
                "\"DOWNLOAD_ID\" INTEGER);"); // 1: downloadId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_KEY_ID_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadKeyIdDb entity) {
        // Clearing the bindings matters because a null downloadId is skipped below and must end up
        // as NULL, not a value from an earlier row.
        stmt.clearBindings();

        // ATTACHMENT_ID is NOT NULL, so a null attachmentId leaves parameter 1 unbound and SQLite
        // rejects the insert.
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(1, attachmentId);
        }

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(2, downloadId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadKeyIdDb entity) {
        // Binds the same two slots for Android's SQLiteStatement; must stay in step with the
        // DatabaseStatement overload.
        stmt.clearBindings();

        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(1, attachmentId);
        }

        Long downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(2, downloadId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownloadKeyIdDb readEntity(Cursor cursor, int offset) {
        // NULL in DOWNLOAD_ID becomes a null Long rather than 0, so callers can tell "no download
        // id" from id 0.
        DownloadKeyIdDb entity = new DownloadKeyIdDb( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // attachmentId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // downloadId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownloadKeyIdDb entity, int offset) {
        // Updates an existing instance in place from the cursor row starting at offset.
        entity.setAttachmentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadKeyIdDb entity, long rowId) {
        // The key is the attachmentId already set on the entity, so the SQLite rowId is not used.
        return entity.getAttachmentId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownloadKeyIdDb entity) {
        // A null entity returns a null key without throwing.
        if (entity != null) {
            return entity.getAttachmentId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DownloadKeyIdDb entity) {
        // False when attachmentId is null, the case that would fail the NOT NULL key constraint.
        return entity.getAttachmentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
