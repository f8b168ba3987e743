/*
 * Room database over seven entity tables that exposes four DAOs. The companion keeps one open
 * instance and resolves the Android context and user cache from lateInitKodein on first use. When
 * deviceId differs from the id the instance was built for, it closes that instance and opens a new
 * file. An instance held across such a switch has already been closed, so DAOs should always be
 * fetched through getDatabase.
 */
package com.allalix.hfs.fudao.datasource.channel.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.channel.db.dao.FudaoDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.HistoryLessonDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.HomeworkAnswerDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.PlaybackDownloadDao
import com.allalix.hfs.fudao.datasource.channel.db.entities.CourseWare
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.HomeworkAnswerInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.JudgeElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.QuestionElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.RateInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.SessionPlaybackInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Raising version without a matching Migration makes fallbackToDestructiveMigration drop and
 * recreate the tables, so stored rows are lost.
 */
@Database(
        entities = [(CourseWare::class), (RateInfo::class),
            (QuestionElement::class), (JudgeElement::class),
            (HomeworkAnswerInfo::class), HistoryLessonInfo::class, SessionPlaybackInfo::class],
        version = 25, exportSchema = false
)
abstract class AFDDataBase : RoomDatabase() {
    abstract fun getFudaoDao(): FudaoDao

    abstract fun getHomeworkAnswerDao(): HomeworkAnswerDao

    abstract fun getHistoryLessonDao(): HistoryLessonDao

    abstract fun getPlaybackDownloadDao(): PlaybackDownloadDao

    companion object {
        /**
         * Lazy, so lateInitKodein must be ready by the first getDatabase call rather than when the
         * class loads.
         */
        private val userInfoCache: UserInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

        private val context: Context by lazy { lateInitKodein.direct.instance<Context>() }
        @Volatile
        private var instance: AFDDataBase? = null
        private var currentUserId = ""

        // One database file per user; reopened when the current user changes
        fun getDatabase(): AFDDataBase {
            // The file name is keyed on userInfoCache.deviceId, so each distinct value gets its
            // own file, e.g. "abc" opens "dravotec_abc.db".
            val userId = userInfoCache.deviceId
            // The unlocked check keeps the common path free of locking, and the repeat inside
            // synchronized stops two threads from both rebuilding.
            if (instance == null || userId != currentUserId) {
                synchronized(this) {
                    if (instance == null || userId != currentUserId) {
                        // Close the previous user's file before swapping, so its connections are
                        // released.
                        instance?.close()
                        currentUserId = userId
                        instance = buildDatabase(context, currentUserId)
                    }
                }
            }
            return instance!!
        }


        private fun buildDatabase(context: Context, userId: String): AFDDataBase {
            // Using the application context stops the database from keeping an Activity alive.
            return Room.databaseBuilder(
                    context.applicationContext,
                    AFDDataBase::class.java, "dravotec_$userId.db")
                    .fallbackToDestructiveMigration().build()
        }
    }
}
