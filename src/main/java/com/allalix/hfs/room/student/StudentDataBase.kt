/*
 * A Room database that exposes one getter per table DAO, plus a hand-built DAO for the
 * subscribed-columns table. The companion keeps a single instance, built on the first getInstance
 * call from the context stored by init and the user id that CommonSPCache returns at that moment.
 * So init must run before any access, and reset must run when the user changes so that the next
 * access opens the new user's file.
 */
package com.allalix.hfs.room.student

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.allalix.hfs.preference.CommonSPCache
import com.allalix.hfs.room.student.dao.*

/**
 * The signed-in user's own database ("student_<user id>.db"; Room, schema in StudentDataBase_Impl).
 * reset() closes it, so the next use opens the database of whoever is signed in then.
 */
abstract class StudentDataBase : RoomDatabase() {

    abstract fun getIntelligentPracticeSubjectOverViewDao(): IntelligentPracticeSubjectOverViewDao
    abstract fun getIntelligentExerciseCountDao(): IntelligentExerciseCountDao
    abstract fun getPaperQuestionDetailDao(): PaperQuestionDetailDao
    abstract fun getPaperQuestionAnalysisDao(): PaperQuestionAnalysisDao
    abstract fun getExerciseResultCountDao(): ExerciseResultCountDao
    abstract fun getPracticeQuestionsDbDao(): PracticeQuestionsDbDao
    abstract fun getPractiseRecordDbDao(): PractiseRecordDbDao
    abstract fun getDownloadFileDao(): DownloadFileDao
    abstract fun getErrorExerciseCountDao(): ErrorExerciseCountDao
    abstract fun getLiveCoursesDao(): LiveCoursesDao
    abstract fun getPracticeAnswersDbDao(): PracticeAnswersDbDao
    abstract fun getPracticeStatusDbDao(): PracticeStatusDbDao
    abstract fun getWrongSubjectDbDao(): WrongSubjectDbDao
    abstract fun getWrongSemesterDbDao(): WrongSemesterDbDao
    abstract fun getWrongDetailDbDao(): WrongDetailDbDao
    abstract fun getWeakKnowledgePointDbDao(): WeakKnowledgePointDbDao
    abstract fun getPsychologyTestDbDao(): PsychologyTestDbDao
    abstract fun getRedPacketGoodDbDao(): RedPacketGoodDbDao
    abstract fun getRedPacketDbDao(): RedPacketDbDao

    fun wrongSubjectDao(): WrongSubjectDbDao = getWrongSubjectDbDao()

    fun liveCoursesDao(): LiveCoursesDao = getLiveCoursesDao()

    // Created on first use and kept for the lifetime of this database instance; a new instance
    // built after reset gets its own.
    private val subscribeColumnDao: SubscribeColumnDbDao by lazy { SubscribeColumnDbDao_Impl(this) }

    fun subscribeColumnDbDao(): SubscribeColumnDbDao = subscribeColumnDao

    companion object {
        private var context: Context? = null
        private var instance: StudentDataBase? = null

        /**
         * The subscribed-columns table is not in the generated schema; it is made on opening.
         */
        private val subscribeColumnTable = object : RoomDatabase.Callback() {
            // Runs on every open, and IF NOT EXISTS lets it run against a file that already has
            // the table.
            override fun onOpen(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscribe_column_table` (`id` TEXT NOT NULL, `name` TEXT, " +
                        "`avatar` TEXT, `isCharge` INTEGER, `price` REAL, `category` INTEGER, `description` TEXT, " +
                        "`articleTotal` INTEGER, PRIMARY KEY(`id`))")
            }
        }

        @JvmStatic
        fun init(context: Context) {
            // Only the application context is kept, so the static field does not hold on to an
            // Activity.
            this.context = context.applicationContext
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): StudentDataBase {
            // context!! throws if init has not run. The file name is fixed when the instance is
            // built: user id 123 gives student_123.db, and a later change of user takes effect
            // only after reset.
            return instance ?: Room.databaseBuilder(context!!, StudentDataBase::class.java,
                    "student_" + CommonSPCache.getUserId() + ".db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(subscribeColumnTable)
                    .build()
                    .also { instance = it }
        }

        @JvmStatic
        val db: StudentDataBase
            get() = getInstance()

        /**
         * Another user signed in (or out): closes this user's database.
         */
        @JvmStatic
        @Synchronized
        fun reset() {
            // Both this method and getInstance lock the companion, so building and closing the
            // instance never interleave.
            instance?.close()
            instance = null
        }
    }
}
