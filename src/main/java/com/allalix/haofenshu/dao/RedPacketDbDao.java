/*
 * Maps RedPacketDb coupon records to a fourteen-column SQLite table through greenDAO's
 * AbstractDao, keyed by the couponId string rather than by a generated row id. The static
 * createTable and dropTable methods manage the schema. The two bindValues overloads copy each
 * nullable field into statement parameters for writes, and readKey and both readEntity methods
 * rebuild keys and entities from cursor rows. All of them share one column order: Properties
 * ordinal n is statement parameter n+1 and cursor column offset+n, so subject, for example, is
 * ordinal 13, parameter 14 and column offset+13. Because the caller supplies the key, the row id
 * SQLite produces on insert is never written back into the entity.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.RedPacketDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RED_PACKET_DB".
*/
public class RedPacketDbDao extends AbstractDao<RedPacketDb, String> {

    /**
     * Must match the table name that createTable and dropTable spell out literally in their SQL.
     */
    public static final String TABLENAME = "RED_PACKET_DB";

    /**
     * Properties of entity RedPacketDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks couponId as the primary key; because it is a String, the DAO's key
         * type is String and the column is TEXT.
         */
        public final static Property couponIdProperty = new Property(0, String.class, "couponId", true, "COUPON_ID");
        public final static Property typeProperty = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property goodTypeProperty = new Property(2, Integer.class, "goodType", false, "GOOD_TYPE");
        public final static Property goodNoProperty = new Property(3, String.class, "goodNo", false, "GOOD_NO");
        public final static Property goodNameProperty = new Property(4, String.class, "goodName", false, "GOOD_NAME");
        public final static Property discountTypeProperty = new Property(5, Integer.class, "discountType", false, "DISCOUNT_TYPE");
        /**
         * discountValue is a Float kept in a REAL column: it is widened to double when bound and
         * narrowed back with getFloat when read.
         */
        public final static Property discountValueProperty = new Property(6, Float.class, "discountValue", false, "DISCOUNT_VALUE");
        /**
         * expireTill, receiveTime and till are Long values stored in INTEGER columns; nothing here
         * fixes their unit.
         */
        public final static Property expireTillProperty = new Property(7, Long.class, "expireTill", false, "EXPIRE_TILL");
        public final static Property receiveTimeProperty = new Property(8, Long.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property roleTypeProperty = new Property(9, Integer.class, "roleType", false, "ROLE_TYPE");
        public final static Property useStatusProperty = new Property(10, Integer.class, "useStatus", false, "USE_STATUS");
        public final static Property tillProperty = new Property(11, Long.class, "till", false, "TILL");
        /**
         * duration is stored as TEXT, unlike the numeric till and expireTill columns.
         */
        public final static Property durationProperty = new Property(12, String.class, "duration", false, "DURATION");
        public final static Property subjectProperty = new Property(13, Integer.class, "subject", false, "SUBJECT");
    }


    public RedPacketDbDao(DaoConfig config) {
        super(config);
    }
    
    public RedPacketDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUPON_ID is declared NOT NULL as well as primary key, so a row must carry a
        // caller-supplied key; SQLite generates none for a TEXT key.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_PACKET_DB\" (" +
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_PACKET_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RedPacketDb entity) {
        // Statements are reused from one write to the next, so the previous entity's values must
        // be cleared; any parameter then left unbound is written as SQL NULL.
        stmt.clearBindings();
 
        String couponId = entity.getCouponId();
        // A null couponId leaves parameter 1 unbound, so it is written as NULL and the NOT NULL
        // constraint on COUPON_ID rejects the insert.
        if (couponId != null) {
            stmt.bindString(1, couponId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        // Integer fields are unboxed and bound with bindLong; for example, goodType 2 becomes the
        // INTEGER 2 in parameter 3.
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
 
        // The Float is unboxed and widened to double, because the statement offers only bindDouble
        // for REAL columns.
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
 
        // subject is the last of the 14 parameters; each parameter index is the field's Properties
        // ordinal plus one.
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(14, subject);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RedPacketDb entity) {
        // Binds the same indexes as the DatabaseStatement overload, but on Android's native
        // SQLiteStatement; the two must be kept identical.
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
        // The key is the TEXT column at offset; with offset 3, for example, couponId is read from
        // column 3 and the remaining fields from columns 4 to 16.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RedPacketDb readEntity(Cursor cursor, int offset) {
        // Each isNull check turns a SQL NULL into a Java null, so a row whose GOOD_NAME is NULL
        // still loads, with only goodName null, instead of receiving a default value.
        RedPacketDb entity = new RedPacketDb(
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
     
    @Override
    public void readEntity(Cursor cursor, RedPacketDb entity, int offset) {
        // Fills an existing instance in place, reading the same column offsets as the
        // constructor-based readEntity.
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
    
    @Override
    protected final String updateKeyAfterInsert(RedPacketDb entity, long rowId) {
        // The key is the caller's couponId string, so the numeric rowId from the insert is ignored
        // and the entity's existing key is returned unchanged.
        return entity.getCouponId();
    }
    
    @Override
    public String getKey(RedPacketDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCouponId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(RedPacketDb entity) {
        // A null couponId means there is no key to address by, and such an entity cannot be
        // inserted because COUPON_ID is NOT NULL.
        return entity.getCouponId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for coupon rows, matched by
        // couponId.
        return true;
    }
    
}
