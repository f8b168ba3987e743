/*
 * Maps RedPacketDb objects to the SQLite table RED_PACKET_DB through greenDAO's AbstractDao, keyed
 * by the text column COUPON_ID rather than a generated row id. createTable and dropTable manage
 * the schema. The base class calls bindValues to fill insert and update statements, readKey and
 * the readEntity pair to rebuild objects from a cursor, and updateKeyAfterInsert after an insert.
 * The fourteen properties keep one order, 0 to 13, across Properties, the CREATE statement, the
 * bind indexes (ordinal plus one) and the cursor offsets, so any column change must be made in all
 * of them.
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
 * DAO for table "RED_PACKET_DB".
 */
public class RedPacketDbDao extends AbstractDao<RedPacketDb, String> {

    public static final String TABLENAME = "RED_PACKET_DB";

    /**
     * Properties of entity RedPacketDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * couponId at ordinal 0 is the primary key, which is why the DAO's key type parameter is
         * String rather than Long.
         */
        public final static Property couponId = new Property(0, String.class, "couponId", true, "COUPON_ID");
        public final static Property type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property goodType = new Property(2, Integer.class, "goodType", false, "GOOD_TYPE");
        public final static Property goodNo = new Property(3, String.class, "goodNo", false, "GOOD_NO");
        public final static Property goodName = new Property(4, String.class, "goodName", false, "GOOD_NAME");
        public final static Property discountType = new Property(5, Integer.class, "discountType", false, "DISCOUNT_TYPE");
        /**
         * Held as a Float in the entity but stored in a REAL column. Values are bound as double
         * and read back with getFloat, so the stored value carries no more precision than a float.
         */
        public final static Property discountValue = new Property(6, Float.class, "discountValue", false, "DISCOUNT_VALUE");
        public final static Property expireTill = new Property(7, Long.class, "expireTill", false, "EXPIRE_TILL");
        public final static Property receiveTime = new Property(8, Long.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property roleType = new Property(9, Integer.class, "roleType", false, "ROLE_TYPE");
        public final static Property useStatus = new Property(10, Integer.class, "useStatus", false, "USE_STATUS");
        public final static Property till = new Property(11, Long.class, "till", false, "TILL");
        public final static Property duration = new Property(12, String.class, "duration", false, "DURATION");
        public final static Property subject = new Property(13, Integer.class, "subject", false, "SUBJECT");
    };


    public RedPacketDbDao(DaoConfig config) {
        super(config);
    }
    
    public RedPacketDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUPON_ID is declared NOT NULL with no default. Because the bindings below leave a null
        // key unbound, an entity whose couponId is null fails the insert with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_PACKET_DB\" (" + //
                "\"COUPON_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: couponId
                "\"TYPE\" INTEGER," + // 1: type
                "\"GOOD_TYPE\" INTEGER," + // 2: goodType
                "\"GOOD_NO\" TEXT," + // 3: goodNo
                "\"GOOD_NAME\" TEXT," + // 4: goodName
                "\"DISCOUNT_TYPE\" INTEGER," + // 5: discountType
                "\"DISCOUNT_VALUE\" REAL," + // 6: discountValue
                "\"EXPIRE_TILL\" INTEGER," + // 7: expireTill
                "\"RECEIVE_TIME\" INTEGER," + // 8: receiveTime
                "\"ROLE_TYPE\" INTEGER," + // 9: roleType
                "\"USE_STATUS\" INTEGER," + // 10: useStatus
                "\"TILL\" INTEGER," + // 11: till
                "\"DURATION\" TEXT," + // 12: duration
                "\"SUBJECT\" INTEGER);"); // 13: subject
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent raises an SQL error; with it, the call
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_PACKET_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RedPacketDb entity) {
        // Clearing first matters because the statement is reused. Each null field below is
        // skipped, not bound, and must be stored as SQL NULL rather than the value left by the
        // previous entity.
        stmt.clearBindings();
 
        // The bind index is the property ordinal plus one; for example, goodNo at ordinal 3 binds
        // to 4 and subject at ordinal 13 binds to 14. Strings go through bindString, and Integer
        // and Long values go through bindLong.
        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(1, couponId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Integer goodType = entity.getGoodType();
        if (goodType != null) {
            stmt.bindLong(3, goodType);
        }
 
        String goodNo = entity.getGoodNo();
        if (goodNo != null) {
            stmt.bindString(4, goodNo);
        }
 
        String goodName = entity.getGoodName();
        if (goodName != null) {
            stmt.bindString(5, goodName);
        }
 
        Integer discountType = entity.getDiscountType();
        if (discountType != null) {
            stmt.bindLong(6, discountType);
        }
 
        Float discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            // The Float widens to double for bindDouble, so 0.85f binds as about 0.8500000238
            // rather than exactly 0.85.
            stmt.bindDouble(7, discountValue);
        }
 
        Long expireTill = entity.getExpireTill();
        if (expireTill != null) {
            stmt.bindLong(8, expireTill);
        }
 
        Long receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindLong(9, receiveTime);
        }
 
        Integer roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindLong(10, roleType);
        }
 
        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(11, useStatus);
        }
 
        Long till = entity.getTill();
        if (till != null) {
            stmt.bindLong(12, till);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(14, subject);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RedPacketDb entity) {
        // Mirrors the DatabaseStatement variant for Android's SQLiteStatement. The two must bind
        // the same indexes, so edit them together.
        stmt.clearBindings();
 
        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(1, couponId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Integer goodType = entity.getGoodType();
        if (goodType != null) {
            stmt.bindLong(3, goodType);
        }
 
        String goodNo = entity.getGoodNo();
        if (goodNo != null) {
            stmt.bindString(4, goodNo);
        }
 
        String goodName = entity.getGoodName();
        if (goodName != null) {
            stmt.bindString(5, goodName);
        }
 
        Integer discountType = entity.getDiscountType();
        if (discountType != null) {
            stmt.bindLong(6, discountType);
        }
 
        Float discountValue = entity.getDiscountValue();
        if (discountValue != null) {
            stmt.bindDouble(7, discountValue);
        }
 
        Long expireTill = entity.getExpireTill();
        if (expireTill != null) {
            stmt.bindLong(8, expireTill);
        }
 
        Long receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindLong(9, receiveTime);
        }
 
        Integer roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindLong(10, roleType);
        }
 
        Integer useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindLong(11, useStatus);
        }
 
        Long till = entity.getTill();
        if (till != null) {
            stmt.bindLong(12, till);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(14, subject);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell. offset is where this entity's columns start in the
        // cursor row, which is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RedPacketDb readEntity(Cursor cursor, int offset) {
        // Builds the entity with the fourteen-argument constructor, whose parameter order must
        // match column offsets 0 to 13. Each isNull check keeps NULL as null, since getInt,
        // getLong and getFloat do not return null for a NULL cell.
        RedPacketDb entity = new RedPacketDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // couponId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // goodType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // discountType
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // discountValue
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // expireTill
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // receiveTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // roleType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // useStatus
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // till
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // subject
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RedPacketDb entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form,
        // and writes null into any field whose cell is NULL.
        entity.setCouponId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoodType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGoodNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiscountType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDiscountValue(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setExpireTill(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReceiveTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRoleType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUseStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTill(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDuration(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubject(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(RedPacketDb entity, long rowId) {
        // The rowId that SQLite assigns is ignored because the key is the caller-supplied coupon
        // id. The entity is left unchanged and its existing key is returned.
        return entity.getCouponId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RedPacketDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCouponId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RedPacketDb entity) {
        // Requires a non-null entity. An entity counts as keyed as soon as couponId is set, even
        // before it is stored.
        return entity.getCouponId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true: the base class treats every RedPacketDb as updateable, with no
        // per-entity check.
        return true;
    }
    
}
