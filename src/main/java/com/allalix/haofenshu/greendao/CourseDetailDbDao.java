/*
 * Maps CourseDetailDb objects to rows of the COURSE_DETAIL_DB table for greenDAO, keyed by the
 * string courseId. Writing runs from the entity's getters into bindValues, which clears the
 * statement and binds each non-null field to parameter column+1. Reading runs from a cursor into
 * readCourseDetail or the three-argument readEntity, which read field i from column offset+i.
 * createTable, the Properties indexes, both bindValues versions and both readers share one column
 * order, so adding or moving a column means changing all of them together. The database never
 * generates the key; the entity must supply its own courseId.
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
 * DAO for table "COURSE_DETAIL_DB".
*/
public class CourseDetailDbDao extends AbstractDao<CourseDetailDb, String> {

    /**
     * The same name is written out inline in createTable and dropTable, which do not use this
     * constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "COURSE_DETAIL_DB";

    /**
     * Properties of entity CourseDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the only property marked as primary key (fourth argument true). Each index is
         * the column position: bindValues binds it at index+1 and the readers read it at
         * offset+index.
         */
        public final static Property courseIdProperty = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME");
        public final static Property gradeProperty = new Property(2, String.class, "grade", false, "GRADE");
        public final static Property subjectProperty = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property studentNumberProperty = new Property(4, Integer.class, "studentNumber", false, "STUDENT_NUMBER");
        public final static Property studentCountLimitProperty = new Property(5, Integer.class, "studentCountLimit", false, "STUDENT_COUNT_LIMIT");
        public final static Property coverProperty = new Property(6, String.class, "cover", false, "COVER");
        public final static Property instructionProperty = new Property(7, String.class, "instruction", false, "INSTRUCTION");
        public final static Property priceProperty = new Property(8, Float.class, "price", false, "PRICE");
        public final static Property memberDiscountProperty = new Property(9, Float.class, "memberDiscount", false, "MEMBER_DISCOUNT");
        public final static Property promotionPriceProperty = new Property(10, Float.class, "promotionPrice", false, "PROMOTION_PRICE");
        public final static Property targetPeopleProperty = new Property(11, String.class, "targetPeople", false, "TARGET_PEOPLE");
        public final static Property targetProperty = new Property(12, String.class, "target", false, "TARGET");
        public final static Property descriptionProperty = new Property(13, String.class, "description", false, "DESCRIPTION");
        public final static Property attentionProperty = new Property(14, String.class, "attention", false, "ATTENTION");
        public final static Property goodNoProperty = new Property(15, String.class, "goodNo", false, "GOOD_NO");
        public final static Property teacherProperty = new Property(16, String.class, "teacher", false, "TEACHER");
        public final static Property startTimeProperty = new Property(17, Long.class, "startTime", false, "START_TIME");
        public final static Property endTimeProperty = new Property(18, Long.class, "endTime", false, "END_TIME");
        /**
         * Property name keeps the capital O of the entity field so that it matches the field as
         * written.
         */
        public final static Property OffShelfCountDownProperty = new Property(19, Long.class, "OffShelfCountDown", false, "OFF_SHELF_COUNT_DOWN");
        public final static Property sessionCountProperty = new Property(20, Integer.class, "sessionCount", false, "SESSION_COUNT");
        public final static Property liveCourseMemberPriceProperty = new Property(21, Float.class, "liveCourseMemberPrice", false, "LIVE_COURSE_MEMBER_PRICE");
        /**
         * Declared Boolean but backed by an INTEGER column; bindValues writes 1 or 0 and the
         * readers turn any non-zero value back into true.
         */
        public final static Property isSignedUpProperty = new Property(22, Boolean.class, "isSignedUp", false, "IS_SIGNED_UP");
    }


    public CourseDetailDbDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDetailDbDao(DaoConfig config, DaoSession daoSession) {
        // The session is only handed to the base class; nothing in this class reads it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // with ifNotExists true, SQLite skips the statement in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in Properties index order. COURSE_ID is TEXT PRIMARY KEY NOT NULL,
        // so SQLite rejects any insert whose courseId is null.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DETAIL_DB\" (" +
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"NAME\" TEXT," + // 1: name
                "\"GRADE\" TEXT," + // 2: grade
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"STUDENT_NUMBER\" INTEGER," + // 4: studentNumber
                "\"STUDENT_COUNT_LIMIT\" INTEGER," + // 5: studentCountLimit
                "\"COVER\" TEXT," + // 6: cover
                "\"INSTRUCTION\" TEXT," + // 7: instruction
                "\"PRICE\" REAL," + // 8: price
                "\"MEMBER_DISCOUNT\" REAL," + // 9: memberDiscount
                "\"PROMOTION_PRICE\" REAL," + // 10: promotionPrice
                "\"TARGET_PEOPLE\" TEXT," + // 11: targetPeople
                "\"TARGET\" TEXT," + // 12: target
                "\"DESCRIPTION\" TEXT," + // 13: description
                "\"ATTENTION\" TEXT," + // 14: attention
                "\"GOOD_NO\" TEXT," + // 15: goodNo
                "\"TEACHER\" TEXT," + // 16: teacher
                "\"START_TIME\" INTEGER," + // 17: startTime
                "\"END_TIME\" INTEGER," + // 18: endTime
                "\"OFF_SHELF_COUNT_DOWN\" INTEGER," + // 19: OffShelfCountDown
                "\"SESSION_COUNT\" INTEGER," + // 20: sessionCount
                "\"LIVE_COURSE_MEMBER_PRICE\" REAL," + // 21: liveCourseMemberPrice
                "\"IS_SIGNED_UP\" INTEGER);"); // 22: isSignedUp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DETAIL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDetailDb entity) {
        // Needed because null fields are skipped, not bound as NULL: without clearing, a field
        // that is null now would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            // If courseId is null, parameter 1 stays unbound, which means NULL, and the NOT NULL
            // key constraint rejects the row.
            stmt.bindString(1, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        Integer studentNumber = entity.getStudentNumber();
        if (studentNumber != null) {
            // Integer values are widened to long because INTEGER columns are bound with bindLong;
            // the same applies to studentCountLimit and sessionCount.
            stmt.bindLong(5, studentNumber);
        }
 
        Integer studentCountLimit = entity.getStudentCountLimit();
        if (studentCountLimit != null) {
            stmt.bindLong(6, studentCountLimit);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(8, instruction);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            // The float is widened to double for the REAL column. For example, 9.9f binds as
            // 9.899999618530273, and getFloat rounds it back to 9.9f on read.
            stmt.bindDouble(9, price);
        }
 
        Float memberDiscount = entity.getMemberDiscount();
        if (memberDiscount != null) {
            stmt.bindDouble(10, memberDiscount);
        }
 
        Float promotionPrice = entity.getPromotionPrice();
        if (promotionPrice != null) {
            stmt.bindDouble(11, promotionPrice);
        }
 
        String targetPeople = entity.getTargetPeople();
        if (targetPeople != null) {
            stmt.bindString(12, targetPeople);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(13, target);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
 
        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(15, attention);
        }
 
        String goodNo = entity.getGoodNo();
        if (goodNo != null) {
            stmt.bindString(16, goodNo);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(17, teacher);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            // Long timestamps or counts are bound without conversion, and the readers use getLong,
            // so the full 64-bit range survives.
            stmt.bindLong(18, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(19, endTime);
        }
 
        Long OffShelfCountDown = entity.getOffShelfCountDown();
        if (OffShelfCountDown != null) {
            stmt.bindLong(20, OffShelfCountDown);
        }
 
        Integer sessionCount = entity.getSessionCount();
        if (sessionCount != null) {
            stmt.bindLong(21, sessionCount);
        }
 
        Float liveCourseMemberPrice = entity.getLiveCourseMemberPrice();
        if (liveCourseMemberPrice != null) {
            stmt.bindDouble(22, liveCourseMemberPrice);
        }
 
        Boolean isSignedUp = entity.getIsSignedUp();
        if (isSignedUp != null) {
            // true becomes 1 and false becomes 0; a null Boolean is skipped and stays NULL.
            stmt.bindLong(23, isSignedUp ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDetailDb entity) {
        // Clears bindings for the same reason as in the other version: skipped null fields must
        // not keep the values bound for an earlier entity.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        Integer studentNumber = entity.getStudentNumber();
        if (studentNumber != null) {
            stmt.bindLong(5, studentNumber);
        }
 
        Integer studentCountLimit = entity.getStudentCountLimit();
        if (studentCountLimit != null) {
            stmt.bindLong(6, studentCountLimit);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(8, instruction);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(9, price);
        }
 
        Float memberDiscount = entity.getMemberDiscount();
        if (memberDiscount != null) {
            stmt.bindDouble(10, memberDiscount);
        }
 
        Float promotionPrice = entity.getPromotionPrice();
        if (promotionPrice != null) {
            stmt.bindDouble(11, promotionPrice);
        }
 
        String targetPeople = entity.getTargetPeople();
        if (targetPeople != null) {
            stmt.bindString(12, targetPeople);
        }
 
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(13, target);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
 
        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(15, attention);
        }
 
        String goodNo = entity.getGoodNo();
        if (goodNo != null) {
            stmt.bindString(16, goodNo);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(17, teacher);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(18, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(19, endTime);
        }
 
        Long OffShelfCountDown = entity.getOffShelfCountDown();
        if (OffShelfCountDown != null) {
            stmt.bindLong(20, OffShelfCountDown);
        }
 
        Integer sessionCount = entity.getSessionCount();
        if (sessionCount != null) {
            stmt.bindLong(21, sessionCount);
        }
 
        Float liveCourseMemberPrice = entity.getLiveCourseMemberPrice();
        if (liveCourseMemberPrice != null) {
            stmt.bindDouble(22, liveCourseMemberPrice);
        }
 
        Boolean isSignedUp = entity.getIsSignedUp();
        if (isSignedUp != null) {
            stmt.bindLong(23, isSignedUp ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readCourseIdString(cursor, offset + 0);
    }  

    @Override
    public CourseDetailDb readEntity(Cursor cursor, int offset) {
        return readCourseDetail(cursor, offset);
    }
     
    /**
     * offset is the cursor column where this entity's columns begin; table column i is always read
     * at offset + i.
     */
    public String readCourseIdString(Cursor cursor, int offset) {
        // A NULL key column comes back as null and never as an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
     

     
    /**
     * Builds the entity through the 23-argument constructor, so the argument order must follow the
     * column order; with offset 0, for example, column 8 becomes price.
     */
    public CourseDetailDb readCourseDetail(Cursor cursor, int offset) {
        // Each isNull check turns a NULL column into a Java null rather than letting getInt,
        // getFloat or getLong supply a number. For isSignedUp, getShort 1 gives true, 0 gives
        // false and any other non-zero value also gives true.
        CourseDetailDb entity = new CourseDetailDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // studentNumber
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // studentCountLimit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // instruction
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // price
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // memberDiscount
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // promotionPrice
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetPeople
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // target
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // description
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // attention
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // goodNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // teacher
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // startTime
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // endTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // OffShelfCountDown
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // sessionCount
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // liveCourseMemberPrice
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0 // isSignedUp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CourseDetailDb entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStudentNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStudentCountLimit(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInstruction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setMemberDiscount(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setPromotionPrice(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTargetPeople(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTarget(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAttention(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGoodNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeacher(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStartTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setEndTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setOffShelfCountDown(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSessionCount(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setLiveCourseMemberPrice(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        // Any non-zero short means true, which matches the 1 written by bindValues.
        entity.setIsSignedUp(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(CourseDetailDb entity, long rowId) {
        return entity.getCourseId();
    }
    
    @Override
    public String getKey(CourseDetailDb entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseDetailDb entity) {
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
