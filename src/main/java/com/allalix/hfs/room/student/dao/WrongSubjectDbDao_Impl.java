/*
 * Reads and writes WrongSubjectDb rows through the writable database from the given RoomDatabase's
 * open helper. values() and read() are the only places where an entity becomes a row and back, so
 * a new column needs changes in both. Every lookup goes through read(), which also closes the
 * cursor. Single-row lookups take the first result or return null.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allalix.hfs.room.student.entities.WrongSubjectDb;

import java.util.ArrayList;
import java.util.List;

/**
 * wrong_subject_table over the database's open helper; values always go in as parameters.
 */
public class WrongSubjectDbDao_Impl implements WrongSubjectDbDao {
    private static final String TABLE = "wrong_subject_table";
    private final RoomDatabase __db;

    public WrongSubjectDbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    private SupportSQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase();
    }

    private static ContentValues values(WrongSubjectDb v) {
        ContentValues cv = new ContentValues();
        if (v.getId() != null) {
            cv.put("id", v.getId());
        }
        cv.put("subject", v.getSubject());
        cv.put("noReview", v.getNoReview());
        cv.put("rank", v.getRank());
        // SQLite has no boolean type, so true is stored as 1, false as 0, and null stays NULL.
        cv.put("isNewWrongRead", v.getIsNewWrongRead() == null ? null : (v.getIsNewWrongRead() ? 1 : 0));
        cv.put("examList", v.getExamList());
        return cv;
    }

    private static List<WrongSubjectDb> read(Cursor c) {
        List<WrongSubjectDb> list = new ArrayList<>();
        // The finally closes the cursor even when a column name is missing and
        // getColumnIndexOrThrow throws.
        try {
            while (c.moveToNext()) {
                WrongSubjectDb e = new WrongSubjectDb();
                e.setId(c.isNull(c.getColumnIndexOrThrow("id")) ? null : c.getLong(c.getColumnIndexOrThrow("id")));
                e.setSubject(c.getString(c.getColumnIndexOrThrow("subject")));
                int noReview = c.getColumnIndexOrThrow("noReview");
                e.setNoReview(c.isNull(noReview) ? null : c.getInt(noReview));
                e.setRank(c.getString(c.getColumnIndexOrThrow("rank")));
                int read = c.getColumnIndexOrThrow("isNewWrongRead");
                // Any nonzero value reads as true, so a stored 1 gives true, 0 gives false, and
                // NULL stays null.
                e.setIsNewWrongRead(c.isNull(read) ? null : c.getInt(read) != 0);
                e.setExamList(c.getString(c.getColumnIndexOrThrow("examList")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<WrongSubjectDb> getAll() {
        return read(db().query("SELECT * FROM " + TABLE));
    }

    @Override
    public WrongSubjectDb getBySubject(String subject) {
        // There is no ORDER BY, so when several rows share a subject, which one LIMIT 1 returns is
        // not fixed.
        List<WrongSubjectDb> list = read(db().query("SELECT * FROM " + TABLE + " WHERE subject = ? LIMIT 1", new Object[]{subject}));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public WrongSubjectDb getBySubjectAndReadState(String subject, boolean isNewWrongRead) {
        // The flag is bound as 1 or 0 to match the stored form, and rows whose isNewWrongRead is
        // NULL never match.
        List<WrongSubjectDb> list = read(db().query("SELECT * FROM " + TABLE + " WHERE subject = ? AND isNewWrongRead = ? LIMIT 1",
                new Object[]{subject, isNewWrongRead ? 1 : 0}));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void insertAll(List<WrongSubjectDb> list) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (WrongSubjectDb v : list) {
                long id = db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(v));
                v.setId(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(WrongSubjectDb wrongSubjectDb) {
        // Without an id there is no row to target, so the call does nothing.
        if (wrongSubjectDb.getId() == null) {
            return;
        }
        // Every column from values() is written, so null fields overwrite stored values with NULL;
        // an id with no row changes nothing.
        db().update(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(wrongSubjectDb), "id = ?", new Object[]{wrongSubjectDb.getId()});
    }

    @Override
    public void deleteAll() {
        db().delete(TABLE, null, null);
    }
}
