package com.allalix.hfs.room.student.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadAudioResult

/**
 * The scores of the student's follow-read takes, one per word or sentence id, kept in the
 * signed-in user's database (table english_follow_read_result, made on first use) so a list shows
 * them again next time.
 */
object EnglishFollowReadAudioResultImpl {

    private const val TABLE = "english_follow_read_result"

    private fun db() = StudentDataBase.getInstance().openHelper.writableDatabase.also {
        it.execSQL("CREATE TABLE IF NOT EXISTS `$TABLE` (`id` INTEGER NOT NULL, `type` TEXT, " +
                "`overall` TEXT, `winRate` REAL NOT NULL, PRIMARY KEY(`id`))")
    }

    /** The stored score of the item, or null when it has none. */
    @Synchronized
    fun findById(id: Long): EnglishFollowReadAudioResult? {
        db().query("SELECT `type`, `overall`, `winRate` FROM `$TABLE` WHERE `id` = ?", arrayOf<Any>(id)).use {
            if (!it.moveToFirst()) {
                return null
            }
            return EnglishFollowReadAudioResult().apply {
                setId(id)
                type = it.getString(0)
                overall = it.getString(1)
                winRate = it.getDouble(2)
            }
        }
    }

    /** Stores the score of the item, replacing an earlier one. */
    @Synchronized
    fun insert(result: EnglishFollowReadAudioResult) {
        val values = ContentValues().apply {
            put("id", result.id)
            put("type", result.type)
            put("overall", result.overall)
            put("winRate", result.winRate)
        }
        db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
    }
}
