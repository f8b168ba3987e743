/*
 * Reads and writes WrongSemesterDb rows through the writable database from the given
 * RoomDatabase's open helper, which db() fetches again on every call. Lookups turn each cursor row
 * into a new entity by column name. Bulk inserts commit as one transaction and write each row id
 * back into its entity. Deletes drop one subject's rows or the whole table.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allalix.hfs.room.student.entities.WrongSemesterDb;

import java.util.ArrayList;
import java.util.List;

/**
 * wrong_semester_table over the database's open helper; values always go in as parameters.
 */
public class WrongSemesterDbDao_Impl implements WrongSemesterDbDao {
    private static final String TABLE = "wrong_semester_table";
    private final RoomDatabase __db;

    public WrongSemesterDbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    private SupportSQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase();
    }

    @Override
    public List<WrongSemesterDb> getBySubject(String subject) {
        List<WrongSemesterDb> list = new ArrayList<>();
        // The subject is bound as a parameter, and ORDER BY id returns ids 5, 2, 9 as 2, 5, 9; no
        // match yields an empty list.
        Cursor c = db().query("SELECT * FROM " + TABLE + " WHERE subject = ? ORDER BY id", new Object[]{subject});
        try {
            while (c.moveToNext()) {
                WrongSemesterDb e = new WrongSemesterDb();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setSubject(c.getString(c.getColumnIndexOrThrow("subject")));
                e.setName(c.getString(c.getColumnIndexOrThrow("name")));
                // isNull keeps a NULL count as null in the entity instead of reading it as a
                // number.
                int wrong = c.getColumnIndexOrThrow("wrongNum");
                e.setWrongNum(c.isNull(wrong) ? null : c.getInt(wrong));
                int review = c.getColumnIndexOrThrow("reviewNum");
                e.setReviewNum(c.isNull(review) ? null : c.getInt(review));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public void insertAll(List<WrongSemesterDb> list) {
        SupportSQLiteDatabase db = db();
        // If any insert throws, endTransaction runs without the success mark, so none of the
        // list's rows are kept.
        db.beginTransaction();
        try {
            for (WrongSemesterDb v : list) {
                ContentValues cv = new ContentValues();
                if (v.getId() != null) {
                    cv.put("id", v.getId());
                }
                cv.put("subject", v.getSubject());
                cv.put("name", v.getName());
                cv.put("wrongNum", v.getWrongNum());
                cv.put("reviewNum", v.getReviewNum());
                // CONFLICT_REPLACE removes a row that clashes on a unique key, such as the same
                // id, before inserting.
                v.setId(db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, cv));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBySubject(String subject) {
        db().delete(TABLE, "subject = ?", new Object[]{subject});
    }

    @Override
    public void deleteAll() {
        db().delete(TABLE, null, null);
    }
}
