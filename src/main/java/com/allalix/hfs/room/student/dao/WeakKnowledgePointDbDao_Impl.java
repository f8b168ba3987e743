/*
 * Implements the weak knowledge point DAO with hand-written SQL on the writable database of the
 * given Room database. getAll maps each cursor row to an entity and keeps SQL nulls as nulls.
 * insertAll writes a whole list in one transaction and stores each returned row id back into its
 * entity. deleteAll empties the table.
 */
package com.allalix.hfs.room.student.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allalix.hfs.room.student.entities.WeakKnowledgePointDb;

import java.util.ArrayList;
import java.util.List;

/**
 * weak_knowledge_point_table over the database's open helper; values always go in as parameters.
 */
public class WeakKnowledgePointDbDao_Impl implements WeakKnowledgePointDbDao {
    private static final String TABLE = "weak_knowledge_point_table";
    private final RoomDatabase __db;

    public WeakKnowledgePointDbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    private SupportSQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase();
    }

    @Override
    public List<WeakKnowledgePointDb> getAll() {
        List<WeakKnowledgePointDb> list = new ArrayList<>();
        Cursor c = db().query("SELECT * FROM " + TABLE + " ORDER BY id");
        try {
            while (c.moveToNext()) {
                WeakKnowledgePointDb e = new WeakKnowledgePointDb();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                int kid = c.getColumnIndexOrThrow("knowledgeId");
                // Nullable columns are checked with isNull first; without that check, a SQL null
                // would be read as 0 and stored as a real value.
                e.setKnowledgeId(c.isNull(kid) ? null : c.getLong(kid));
                e.setSubject(c.getString(c.getColumnIndexOrThrow("subject")));
                e.setName(c.getString(c.getColumnIndexOrThrow("name")));
                int score = c.getColumnIndexOrThrow("score");
                e.setScore(c.isNull(score) ? null : c.getFloat(score));
                int chance = c.getColumnIndexOrThrow("chance");
                e.setChance(c.isNull(chance) ? null : c.getFloat(chance));
                int level = c.getColumnIndexOrThrow("level");
                e.setLevel(c.isNull(level) ? null : c.getInt(level));
                list.add(e);
            }
        } finally {
            // Closing in finally means a missing column, which makes getColumnIndexOrThrow throw,
            // does not leak the cursor.
            c.close();
        }
        return list;
    }

    @Override
    public void insertAll(List<WeakKnowledgePointDb> list) {
        SupportSQLiteDatabase db = db();
        // One transaction covers the whole list: if any insert throws, endTransaction without
        // setTransactionSuccessful rolls back every row written so far. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
            for (WeakKnowledgePointDb v : list) {
                ContentValues cv = new ContentValues();
                // A null id is not put into the values, so the insert leaves that column to the
                // table's own default.
                if (v.getId() != null) {
                    cv.put("id", v.getId());
                }
                cv.put("knowledgeId", v.getKnowledgeId());
                cv.put("subject", v.getSubject());
                cv.put("name", v.getName());
                cv.put("score", v.getScore());
                cv.put("chance", v.getChance());
                cv.put("level", v.getLevel());
                // The value that insert returns becomes the entity's id, so callers see the row id
                // after the call.
                v.setId(db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, cv));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db().delete(TABLE, null, null);
    }
}
