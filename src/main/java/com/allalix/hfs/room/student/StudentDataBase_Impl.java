/*
 * Defines the SQLite schema behind StudentDataBase and hands out the data access objects that work
 * on it. createOpenHelper builds an open helper whose delegate does four jobs: it creates the
 * tables and writes an identity value into room_master_table, drops them for a rebuild, runs
 * builder callbacks, and after migrations compares each table with its expected layout. onOpen
 * stores the opened database and prepares the invalidation tracker, whose table list comes from
 * createInvalidationTracker. clearAllTables empties the same tables in one transaction. Each
 * getter builds its DAO once, passes this database to it and shares it across threads.
 */
package com.allalix.hfs.room.student;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.allalix.hfs.room.student.dao.DownloadFileDao;
import com.allalix.hfs.room.student.dao.DownloadFileDao_Impl;
import com.allalix.hfs.room.student.dao.ErrorExerciseCountDao;
import com.allalix.hfs.room.student.dao.ErrorExerciseCountDao_Impl;
import com.allalix.hfs.room.student.dao.ExerciseResultCountDao;
import com.allalix.hfs.room.student.dao.ExerciseResultCountDao_Impl;
import com.allalix.hfs.room.student.dao.IntelligentExerciseCountDao;
import com.allalix.hfs.room.student.dao.IntelligentExerciseCountDao_Impl;
import com.allalix.hfs.room.student.dao.IntelligentPracticeSubjectOverViewDao;
import com.allalix.hfs.room.student.dao.IntelligentPracticeSubjectOverViewDao_Impl;
import com.allalix.hfs.room.student.dao.LiveCoursesDao;
import com.allalix.hfs.room.student.dao.LiveCoursesDao_Impl;
import com.allalix.hfs.room.student.dao.PaperQuestionAnalysisDao;
import com.allalix.hfs.room.student.dao.PaperQuestionAnalysisDao_Impl;
import com.allalix.hfs.room.student.dao.PaperQuestionDetailDao;
import com.allalix.hfs.room.student.dao.PaperQuestionDetailDao_Impl;
import com.allalix.hfs.room.student.dao.PracticeAnswersDbDao;
import com.allalix.hfs.room.student.dao.PracticeAnswersDbDao_Impl;
import com.allalix.hfs.room.student.dao.PracticeQuestionsDbDao;
import com.allalix.hfs.room.student.dao.PracticeQuestionsDbDao_Impl;
import com.allalix.hfs.room.student.dao.PracticeStatusDbDao;
import com.allalix.hfs.room.student.dao.PracticeStatusDbDao_Impl;
import com.allalix.hfs.room.student.dao.PractiseRecordDbDao;
import com.allalix.hfs.room.student.dao.PractiseRecordDbDao_Impl;
import com.allalix.hfs.room.student.dao.PsychologyTestDbDao;
import com.allalix.hfs.room.student.dao.PsychologyTestDbDao_Impl;
import com.allalix.hfs.room.student.dao.RedPacketDbDao;
import com.allalix.hfs.room.student.dao.RedPacketDbDao_Impl;
import com.allalix.hfs.room.student.dao.RedPacketGoodDbDao;
import com.allalix.hfs.room.student.dao.RedPacketGoodDbDao_Impl;
import com.allalix.hfs.room.student.dao.WeakKnowledgePointDbDao;
import com.allalix.hfs.room.student.dao.WeakKnowledgePointDbDao_Impl;
import com.allalix.hfs.room.student.dao.WrongDetailDbDao;
import com.allalix.hfs.room.student.dao.WrongDetailDbDao_Impl;
import com.allalix.hfs.room.student.dao.WrongSemesterDbDao;
import com.allalix.hfs.room.student.dao.WrongSemesterDbDao_Impl;
import com.allalix.hfs.room.student.dao.WrongSubjectDbDao;
import com.allalix.hfs.room.student.dao.WrongSubjectDbDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Supplies the open helper, the invalidation tracker, table clearing and the DAO getters that
 * StudentDataBase requires. The table names appear in five places: create, drop, validate, tracker
 * and delete. They must be spelled the same in all five, or one of those steps acts on a table
 * that does not exist.
 */
@SuppressWarnings("unchecked")
public class StudentDataBase_Impl extends StudentDataBase {
  /**
   * Cached DAO, null until its getter first runs. It is volatile so that a thread that sees it
   * non-null also sees the fully built object. The fields below follow the same rule, one field
   * per getter.
   */
  private volatile IntelligentPracticeSubjectOverViewDao _intelligentPracticeSubjectOverViewDao;

  private volatile IntelligentExerciseCountDao _intelligentExerciseCountDao;

  private volatile PaperQuestionDetailDao _paperQuestionDetailDao;

  private volatile PaperQuestionAnalysisDao _paperQuestionAnalysisDao;

  private volatile ExerciseResultCountDao _exerciseResultCountDao;

  private volatile PracticeQuestionsDbDao _practiceQuestionsDbDao;

  private volatile PractiseRecordDbDao _practiseRecordDbDao;

  private volatile DownloadFileDao _downloadFileDao;

  private volatile ErrorExerciseCountDao _errorExerciseCountDao;

  private volatile LiveCoursesDao _liveCoursesDao;

  private volatile PracticeAnswersDbDao _practiceAnswersDbDao;

  private volatile PracticeStatusDbDao _practiceStatusDbDao;

  private volatile WrongSubjectDbDao _wrongSubjectDbDao;

  private volatile WrongSemesterDbDao _wrongSemesterDbDao;

  private volatile WrongDetailDbDao _wrongDetailDbDao;

  private volatile WeakKnowledgePointDbDao _weakKnowledgePointDbDao;

  private volatile PsychologyTestDbDao _psychologyTestDbDao;

  private volatile RedPacketGoodDbDao _redPacketGoodDbDao;

  private volatile RedPacketDbDao _redPacketDbDao;

  /**
   * Builds the open helper for this database. The RoomOpenHelper callback carries the schema
   * version, the table code below and two fixed strings. The first string equals the value
   * createAllTables writes into room_master_table, and on each open the library compares the
   * stored value with it and throws if they differ. If these two copies ever disagree, even a
   * freshly created file fails its first reopen. The second string is handed to the same identity
   * check.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version this code describes. The helper compares it with the version
    // stored in the file and chooses between creating, migrating and simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file and again after dropAllTables during a rebuild. It runs inside the
      // transaction that the platform's open helper wraps around creation, so a failing statement
      // leaves no half-built schema. IF NOT EXISTS leaves a table that already exists untouched
      // instead of failing. Backticks quote every identifier, so a column named like the SQL
      // keyword `no` still parses as a column.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Here id is INTEGER PRIMARY KEY AUTOINCREMENT, an alias of the rowid. An insert without
        // an id gets one above the largest id ever used in this table, so ids freed by deletes are
        // not handed out again. The nine columns here must match the nine entries built for this
        // table in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `intelligent_practice_subject_over_view_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` INTEGER, `tryLeft` INTEGER, `planMemberNum` INTEGER, `isJoined` INTEGER, `latestUnfinishedPracticeId` TEXT, `latestFinishedPracticeId` TEXT, `weakKnowledgeSize` INTEGER, `weakKnowledgePointScore` REAL)");
        // Ten columns. startTime and endTime are INTEGER while time is TEXT, so SQLite sorts them
        // differently. Integers sort by value, but text sorts character by character, so '9' comes
        // after '10' when both are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `intelligent_exercise_count_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER, `endTime` INTEGER, `practiceQuestionCount` INTEGER, `practiceRightCount` INTEGER, `practiceWrongCount` INTEGER, `difficultyInfos` TEXT, `time` TEXT, `dateType` INTEGER, `targetType` INTEGER)");
        // Keyed by questionId, a TEXT column declared NOT NULL, so each question id occupies at
        // most one row and a row without one is rejected. A non-integer primary key accepts NULL
        // in SQLite unless NOT NULL is written. The 26 columns mix REAL values (manfen,
        // classScoreRate, gradeScoreRate, score) with a TEXT scoreS.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paper_question_detail_table_v1` (`questionId` TEXT NOT NULL, `examId` TEXT, `paperId` TEXT, `name` TEXT, `scoreS` TEXT, `manfen` REAL, `notSelect` INTEGER, `type` INTEGER, `additionalType` INTEGER, `pictures` TEXT, `myAnswer` TEXT, `answer` TEXT, `myAnswerPics` TEXT, `xbAnswerPics` TEXT, `notePics` TEXT, `noteText` TEXT, `remark` TEXT, `remark2` TEXT, `classScoreRate` REAL, `gradeScoreRate` REAL, `classAnswerDetails` TEXT, `difficulty` INTEGER, `isWrong` INTEGER, `knowledges` TEXT, `questionStatistics` TEXT, `score` REAL, PRIMARY KEY(`questionId`))");
        // One row per paperId, which is TEXT and NOT NULL. questionStatUnlocked and show are
        // INTEGER because SQLite has no boolean storage class, so flag-like values here are held
        // as numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paper_question_analysis_table_v2` (`paperId` TEXT NOT NULL, `examId` TEXT, `questionStatUnlocked` INTEGER, `show` INTEGER, PRIMARY KEY(`paperId`))");
        // Nine columns. canRaise has REAL affinity, so an integer 3 written to it is stored as 3.0
        // and reads back as a floating value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_result_count_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER, `endTime` INTEGER, `practiceKnowledgeCount` INTEGER, `canRaise` REAL, `knowledgeInfos` TEXT, `time` TEXT, `dateType` INTEGER, `targetType` INTEGER)");
        // The only unique column is id, so the same practiceId and questionId pair can be stored
        // more than once. questionId is INTEGER here and in the practice answer and status tables,
        // but TEXT in paper_question_detail_table_v1 and wrong_detail_table_v1. Values moved
        // between those tables change storage class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `practice_questions_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `questionId` INTEGER, `practiceId` TEXT, `knowledgeId` INTEGER, `knowledgeName` TEXT, `type` TEXT, `levelBefore` INTEGER, `levelAfter` INTEGER, `difficulty` INTEGER, `questionObj` TEXT)");
        // Sixteen columns, with time and deadline as INTEGER and the status fields as INTEGER. The
        // schema itself places no bound between totalCount and rightCount, so any relation between
        // them is up to the code that writes rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `practise_record_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `practiseType` INTEGER, `practiceId` TEXT, `time` INTEGER, `subject` INTEGER, `teacherId` TEXT, `teacherName` TEXT, `teacherAvatar` TEXT, `content` TEXT, `deadline` INTEGER, `submitStatus` INTEGER, `correctStatus` INTEGER, `payStatus` INTEGER, `totalCount` INTEGER, `rightCount` INTEGER, `knowledgeName` TEXT)");
        // Keyed by a TEXT id declared NOT NULL. Unlike the integer-keyed tables, SQLite assigns
        // nothing here, so every insert must bring its own id. size, currentSize and totalSize are
        // INTEGER, which SQLite stores in up to 8 signed bytes, so byte counts above 2 GB fit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_file_table` (`id` TEXT NOT NULL, `name` TEXT, `size` INTEGER, `attribute` INTEGER, `url` TEXT, `status` INTEGER, `currentSize` INTEGER, `totalSize` INTEGER, `localPath` TEXT, `lastModifyTime` INTEGER, PRIMARY KEY(`id`))");
        // Nine columns. startTime, endTime, time, dateType and targetType have the same names and
        // types as in intelligent_exercise_count_table and exercise_result_count_table; only the
        // three count columns differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `error_exercise_count_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER, `endTime` INTEGER, `cuotiUsageCount` INTEGER, `masterCuotiCount` INTEGER, `addNoteCount` INTEGER, `time` TEXT, `dateType` INTEGER, `targetType` INTEGER)");
        // Twenty-two columns, and courseId is not unique, so one course id can occupy several rows
        // told apart only by id. The price and discount columns are REAL, meaning binary floating
        // point. For example, 0.1 and 0.2 read back and added give 0.30000000000000004, so exact
        // equality tests on stored amounts can fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_courses_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `courseId` TEXT, `name` TEXT, `startTime` INTEGER, `endTime` INTEGER, `lastModifyTime` INTEGER, `offShelfCountDown` INTEGER, `sessionCount` INTEGER, `grade` TEXT, `subject` TEXT, `teacherInfo` TEXT, `teacherInfos` TEXT, `price` REAL, `promotionPrice` REAL, `liveCourseMemberPrice` REAL, `memberDiscount` REAL, `studentNumber` INTEGER, `studentNumberLimit` INTEGER, `isSignedUp` INTEGER, `type` INTEGER, `tabCode` INTEGER, `commonDiscount` REAL)");
        // Thirteen columns, eight of which besides id share names and types with
        // practice_questions_table. practiceId comes before questionId here but after it there.
        // Validation ignores that order because it matches columns by name, but an INSERT without
        // a column list depends on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `practice_answers_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `practiceId` TEXT, `questionId` INTEGER, `knowledgeId` INTEGER, `knowledgeName` TEXT, `type` TEXT, `levelBefore` INTEGER, `levelAfter` INTEGER, `difficulty` INTEGER, `answers` TEXT, `score` REAL, `isCorrect` INTEGER, `questionAnswerObj` TEXT)");
        // Seven columns. startTime and duration are INTEGER and score is REAL; no column other
        // than id is unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `practice_status_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `practiceId` TEXT, `questionId` INTEGER, `answers` TEXT, `startTime` INTEGER, `duration` INTEGER, `score` REAL)");
        // Six columns. subject is TEXT here but INTEGER in
        // intelligent_practice_subject_over_view_table, practise_record_table and
        // red_packet_table. With TEXT affinity, an integer 3 written here is stored as the text
        // '3'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wrong_subject_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT, `noReview` INTEGER, `rank` TEXT, `isNewWrongRead` INTEGER, `examList` TEXT)");
        // Five columns: the integer key plus subject, name and two INTEGER counters. No uniqueness
        // rule covers subject and name together, so repeated pairs are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wrong_semester_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT, `name` TEXT, `wrongNum` INTEGER, `reviewNum` INTEGER)");
        // The widest table, at 34 columns. questionId is an ordinary TEXT column here, not the key
        // it is in paper_question_detail_table_v1, so the same question can appear in several
        // rows. classManFen and gradeManFen are INTEGER while classScore and gradeScore are REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wrong_detail_table_v1` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT, `questionId` TEXT, `semesterName` TEXT, `examName` TEXT, `examTime` INTEGER, `examId` TEXT, `examType` INTEGER, `remark` TEXT, `remark2` TEXT, `name` TEXT, `shortName` TEXT, `score` REAL, `realScore` REAL, `type` INTEGER, `myAnswer` TEXT, `answer` TEXT, `knowledge` TEXT, `knowledges` TEXT, `master` INTEGER, `notePics` TEXT, `noteTxt` TEXT, `classNum` INTEGER, `classScore` REAL, `classManFen` INTEGER, `gradeNum` INTEGER, `gradeScore` REAL, `gradeManFen` INTEGER, `pictures` TEXT, `myAnswers` TEXT, `xbAnswers` TEXT, `notSelect` INTEGER, `questionType` INTEGER, `paperId` TEXT)");
        // Seven columns. knowledgeId is a plain INTEGER that may repeat across rows; score and
        // chance are REAL and level is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weak_knowledge_point_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `knowledgeId` INTEGER, `subject` TEXT, `name` TEXT, `score` REAL, `chance` REAL, `level` INTEGER)");
        // Six columns. `no` must stay quoted because NO is an SQLite keyword; progress and genTime
        // are INTEGER and data is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `psychology_test_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `no` TEXT, `title` TEXT, `progress` INTEGER, `genTime` INTEGER, `data` TEXT)");
        // couponId here is a plain nullable TEXT column with no FOREIGN KEY clause. Rows may
        // therefore outlive the red_packet_table row with the same couponId, and the two tables
        // can be cleared in either order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `red_packet_good_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `couponId` TEXT, `limitation` INTEGER, `goodType` INTEGER, `goodNo` TEXT, `goodName` TEXT)");
        // Keyed by couponId, declared TEXT NOT NULL, over eighteen columns. A second insert with
        // an existing couponId meets the primary key constraint, and how that conflict ends
        // depends on the conflict clause of the insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `red_packet_table` (`couponId` TEXT NOT NULL, `type` INTEGER, `goodType` INTEGER, `goodNo` TEXT, `goodName` TEXT, `discountType` INTEGER, `discountValue` REAL, `expireTill` INTEGER, `receiveTime` INTEGER, `roleType` INTEGER, `useStatus` INTEGER, `till` INTEGER, `duration` TEXT, `subject` INTEGER, `goods` TEXT, `restrictType` INTEGER, `restrictValue` REAL, `availableStartTime` INTEGER, PRIMARY KEY(`couponId`))");
        // Holds the identity row that the library reads back on every open. It is created here but
        // is absent from dropAllTables, clearAllTables and the tracker list, so the stored value
        // survives a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so repeating creation overwrites
        // the value instead of adding a second row. The value must equal the first string passed
        // to RoomOpenHelper below, or the identity check throws on the next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"277dc7d39d1160aa2523b7f7681f4a59\")");
      }

      // Used when the library rebuilds the schema instead of migrating it, followed by
      // createAllTables, so every row in these tables is lost. IF EXISTS lets it run against a
      // file that lacks some of them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `intelligent_practice_subject_over_view_table`");
        _db.execSQL("DROP TABLE IF EXISTS `intelligent_exercise_count_table`");
        _db.execSQL("DROP TABLE IF EXISTS `paper_question_detail_table_v1`");
        _db.execSQL("DROP TABLE IF EXISTS `paper_question_analysis_table_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise_result_count_table`");
        _db.execSQL("DROP TABLE IF EXISTS `practice_questions_table`");
        _db.execSQL("DROP TABLE IF EXISTS `practise_record_table`");
        _db.execSQL("DROP TABLE IF EXISTS `download_file_table`");
        _db.execSQL("DROP TABLE IF EXISTS `error_exercise_count_table`");
        _db.execSQL("DROP TABLE IF EXISTS `live_courses_table`");
        _db.execSQL("DROP TABLE IF EXISTS `practice_answers_table`");
        _db.execSQL("DROP TABLE IF EXISTS `practice_status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `wrong_subject_table`");
        _db.execSQL("DROP TABLE IF EXISTS `wrong_semester_table`");
        _db.execSQL("DROP TABLE IF EXISTS `wrong_detail_table_v1`");
        _db.execSQL("DROP TABLE IF EXISTS `weak_knowledge_point_table`");
        _db.execSQL("DROP TABLE IF EXISTS `psychology_test_table`");
        _db.execSQL("DROP TABLE IF EXISTS `red_packet_good_table`");
        _db.execSQL("DROP TABLE IF EXISTS `red_packet_table`");
      }

      // Called by the library after createAllTables on a new file, so callbacks registered on the
      // builder see the finished tables. mCallbacks is null when no callback was registered, which
      // the check guards against.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before looping, so a callback added while this loop runs is not
          // called this time.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open after the identity check has passed. mDatabase is assigned first because
      // the rest of the library reaches the open database through it. The tracker is prepared
      // before user callbacks, so it is in place by the time they touch the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares, on this connection, what the invalidation tracker needs to notice writes to
        // the tables named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after the configured migrations have run. For each table it builds the expected
      // description, reads the real one with TableInfo.read and compares the two. It throws
      // IllegalStateException at the first table that differs, so the tables after it are not
      // checked. The open then fails instead of handing DAOs a file whose layout they do not
      // expect.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the declared type, whether NOT NULL is required, and the
        // 1-based position in the primary key, with 0 meaning not part of it. id has position 1
        // and notNull false, matching the CREATE statement, which writes no NOT NULL on INTEGER
        // PRIMARY KEY. The map is sized 9, the column count, and is keyed by name, so order in the
        // file does not matter.
        final HashMap<String, TableInfo.Column> _columnsIntelligentPracticeSubjectOverviewTable = new HashMap<String, TableInfo.Column>(9);
        _columnsIntelligentPracticeSubjectOverviewTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsIntelligentPracticeSubjectOverviewTable.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("tryLeft", new TableInfo.Column("tryLeft", "INTEGER", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("planMemberNum", new TableInfo.Column("planMemberNum", "INTEGER", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("isJoined", new TableInfo.Column("isJoined", "INTEGER", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("latestUnfinishedPracticeId", new TableInfo.Column("latestUnfinishedPracticeId", "TEXT", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("latestFinishedPracticeId", new TableInfo.Column("latestFinishedPracticeId", "TEXT", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("weakKnowledgeSize", new TableInfo.Column("weakKnowledgeSize", "INTEGER", false, 0));
        _columnsIntelligentPracticeSubjectOverviewTable.put("weakKnowledgePointScore", new TableInfo.Column("weakKnowledgePointScore", "REAL", false, 0));
        // Empty foreign key and index sets mean the file's table must have none. A migration that
        // leaves an extra index or foreign key on this table makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntelligentPracticeSubjectOverviewTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntelligentPracticeSubjectOverviewTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntelligentPracticeSubjectOverviewTable = new TableInfo("intelligent_practice_subject_over_view_table", _columnsIntelligentPracticeSubjectOverviewTable, _foreignKeysIntelligentPracticeSubjectOverviewTable, _indicesIntelligentPracticeSubjectOverviewTable);
        // TableInfo.read queries the open file for this table. A table that is missing entirely
        // reads back with no columns and fails the check as well.
        final TableInfo _existingIntelligentPracticeSubjectOverviewTable = TableInfo.read(_db, "intelligent_practice_subject_over_view_table");
        // The message names the table and an entity class, then prints the Expected and Found
        // descriptions, so the differing column can be found from the log alone.
        if (! _infoIntelligentPracticeSubjectOverviewTable.equals(_existingIntelligentPracticeSubjectOverviewTable)) {
          throw new IllegalStateException("Migration didn't properly handle intelligent_practice_subject_over_view_table(com.allalix.hfs.room.student.entities.IntelligentPracticeSubjectOverViewDb).\n"
                  + " Expected:\n" + _infoIntelligentPracticeSubjectOverviewTable + "\n"
                  + " Found:\n" + _existingIntelligentPracticeSubjectOverviewTable);
        }
        // Ten expected columns. A migration that created time as INTEGER, like startTime, would
        // read back a different declared type than the TEXT expected here, and the check would
        // throw.
        final HashMap<String, TableInfo.Column> _columnsIntelligentExerciseCountTable = new HashMap<String, TableInfo.Column>(10);
        _columnsIntelligentExerciseCountTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsIntelligentExerciseCountTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("practiceQuestionCount", new TableInfo.Column("practiceQuestionCount", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("practiceRightCount", new TableInfo.Column("practiceRightCount", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("practiceWrongCount", new TableInfo.Column("practiceWrongCount", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("difficultyInfos", new TableInfo.Column("difficultyInfos", "TEXT", false, 0));
        _columnsIntelligentExerciseCountTable.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsIntelligentExerciseCountTable.put("dateType", new TableInfo.Column("dateType", "INTEGER", false, 0));
        _columnsIntelligentExerciseCountTable.put("targetType", new TableInfo.Column("targetType", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntelligentExerciseCountTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntelligentExerciseCountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntelligentExerciseCountTable = new TableInfo("intelligent_exercise_count_table", _columnsIntelligentExerciseCountTable, _foreignKeysIntelligentExerciseCountTable, _indicesIntelligentExerciseCountTable);
        final TableInfo _existingIntelligentExerciseCountTable = TableInfo.read(_db, "intelligent_exercise_count_table");
        if (! _infoIntelligentExerciseCountTable.equals(_existingIntelligentExerciseCountTable)) {
          throw new IllegalStateException("Migration didn't properly handle intelligent_exercise_count_table(com.allalix.hfs.room.student.entities.IntelligentExerciseCountDb).\n"
                  + " Expected:\n" + _infoIntelligentExerciseCountTable + "\n"
                  + " Found:\n" + _existingIntelligentExerciseCountTable);
        }
        // questionId is the only column with notNull true and key position 1, mirroring TEXT NOT
        // NULL PRIMARY KEY. A migration whose CREATE omitted NOT NULL would read back notNull
        // false and fail.
        final HashMap<String, TableInfo.Column> _columnsPaperQuestionDetailTableV1 = new HashMap<String, TableInfo.Column>(26);
        _columnsPaperQuestionDetailTableV1.put("questionId", new TableInfo.Column("questionId", "TEXT", true, 1));
        _columnsPaperQuestionDetailTableV1.put("examId", new TableInfo.Column("examId", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("paperId", new TableInfo.Column("paperId", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("scoreS", new TableInfo.Column("scoreS", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("manfen", new TableInfo.Column("manfen", "REAL", false, 0));
        _columnsPaperQuestionDetailTableV1.put("notSelect", new TableInfo.Column("notSelect", "INTEGER", false, 0));
        _columnsPaperQuestionDetailTableV1.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsPaperQuestionDetailTableV1.put("additionalType", new TableInfo.Column("additionalType", "INTEGER", false, 0));
        _columnsPaperQuestionDetailTableV1.put("pictures", new TableInfo.Column("pictures", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("myAnswer", new TableInfo.Column("myAnswer", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("myAnswerPics", new TableInfo.Column("myAnswerPics", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("xbAnswerPics", new TableInfo.Column("xbAnswerPics", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("notePics", new TableInfo.Column("notePics", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("noteText", new TableInfo.Column("noteText", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("remark2", new TableInfo.Column("remark2", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("classScoreRate", new TableInfo.Column("classScoreRate", "REAL", false, 0));
        _columnsPaperQuestionDetailTableV1.put("gradeScoreRate", new TableInfo.Column("gradeScoreRate", "REAL", false, 0));
        _columnsPaperQuestionDetailTableV1.put("classAnswerDetails", new TableInfo.Column("classAnswerDetails", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0));
        _columnsPaperQuestionDetailTableV1.put("isWrong", new TableInfo.Column("isWrong", "INTEGER", false, 0));
        _columnsPaperQuestionDetailTableV1.put("knowledges", new TableInfo.Column("knowledges", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("questionStatistics", new TableInfo.Column("questionStatistics", "TEXT", false, 0));
        _columnsPaperQuestionDetailTableV1.put("score", new TableInfo.Column("score", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperQuestionDetailTableV1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperQuestionDetailTableV1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperQuestionDetailTableV1 = new TableInfo("paper_question_detail_table_v1", _columnsPaperQuestionDetailTableV1, _foreignKeysPaperQuestionDetailTableV1, _indicesPaperQuestionDetailTableV1);
        final TableInfo _existingPaperQuestionDetailTableV1 = TableInfo.read(_db, "paper_question_detail_table_v1");
        if (! _infoPaperQuestionDetailTableV1.equals(_existingPaperQuestionDetailTableV1)) {
          throw new IllegalStateException("Migration didn't properly handle paper_question_detail_table_v1(com.allalix.hfs.room.student.entities.PaperQuestionDetailDb).\n"
                  + " Expected:\n" + _infoPaperQuestionDetailTableV1 + "\n"
                  + " Found:\n" + _existingPaperQuestionDetailTableV1);
        }
        // Four columns, with paperId as the key and notNull true. The _v2 table name must match
        // the name used by CREATE, DROP, DELETE and the tracker character for character.
        final HashMap<String, TableInfo.Column> _columnsPaperQuestionAnalysisTableV2 = new HashMap<String, TableInfo.Column>(4);
        _columnsPaperQuestionAnalysisTableV2.put("paperId", new TableInfo.Column("paperId", "TEXT", true, 1));
        _columnsPaperQuestionAnalysisTableV2.put("examId", new TableInfo.Column("examId", "TEXT", false, 0));
        _columnsPaperQuestionAnalysisTableV2.put("questionStatUnlocked", new TableInfo.Column("questionStatUnlocked", "INTEGER", false, 0));
        _columnsPaperQuestionAnalysisTableV2.put("show", new TableInfo.Column("show", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperQuestionAnalysisTableV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperQuestionAnalysisTableV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperQuestionAnalysisTableV2 = new TableInfo("paper_question_analysis_table_v2", _columnsPaperQuestionAnalysisTableV2, _foreignKeysPaperQuestionAnalysisTableV2, _indicesPaperQuestionAnalysisTableV2);
        final TableInfo _existingPaperQuestionAnalysisTableV2 = TableInfo.read(_db, "paper_question_analysis_table_v2");
        if (! _infoPaperQuestionAnalysisTableV2.equals(_existingPaperQuestionAnalysisTableV2)) {
          throw new IllegalStateException("Migration didn't properly handle paper_question_analysis_table_v2(com.allalix.hfs.room.student.entities.PaperQuestionAnalysisDb).\n"
                  + " Expected:\n" + _infoPaperQuestionAnalysisTableV2 + "\n"
                  + " Found:\n" + _existingPaperQuestionAnalysisTableV2);
        }
        // Nine columns. canRaise is the only REAL column of this table; startTime, endTime,
        // practiceKnowledgeCount, dateType and targetType must all read back as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsExerciseResultCountTable = new HashMap<String, TableInfo.Column>(9);
        _columnsExerciseResultCountTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsExerciseResultCountTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsExerciseResultCountTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsExerciseResultCountTable.put("practiceKnowledgeCount", new TableInfo.Column("practiceKnowledgeCount", "INTEGER", false, 0));
        _columnsExerciseResultCountTable.put("canRaise", new TableInfo.Column("canRaise", "REAL", false, 0));
        _columnsExerciseResultCountTable.put("knowledgeInfos", new TableInfo.Column("knowledgeInfos", "TEXT", false, 0));
        _columnsExerciseResultCountTable.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsExerciseResultCountTable.put("dateType", new TableInfo.Column("dateType", "INTEGER", false, 0));
        _columnsExerciseResultCountTable.put("targetType", new TableInfo.Column("targetType", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseResultCountTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseResultCountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseResultCountTable = new TableInfo("exercise_result_count_table", _columnsExerciseResultCountTable, _foreignKeysExerciseResultCountTable, _indicesExerciseResultCountTable);
        final TableInfo _existingExerciseResultCountTable = TableInfo.read(_db, "exercise_result_count_table");
        if (! _infoExerciseResultCountTable.equals(_existingExerciseResultCountTable)) {
          throw new IllegalStateException("Migration didn't properly handle exercise_result_count_table(com.allalix.hfs.room.student.entities.ExerciseResultCountDb).\n"
                  + " Expected:\n" + _infoExerciseResultCountTable + "\n"
                  + " Found:\n" + _existingExerciseResultCountTable);
        }
        // Ten columns. type is expected as TEXT here and in practice_answers_table, whereas
        // paper_question_detail_table_v1, wrong_detail_table_v1, live_courses_table and
        // red_packet_table declare their type column INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPracticeQuestionsTable = new HashMap<String, TableInfo.Column>(10);
        _columnsPracticeQuestionsTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPracticeQuestionsTable.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0));
        _columnsPracticeQuestionsTable.put("practiceId", new TableInfo.Column("practiceId", "TEXT", false, 0));
        _columnsPracticeQuestionsTable.put("knowledgeId", new TableInfo.Column("knowledgeId", "INTEGER", false, 0));
        _columnsPracticeQuestionsTable.put("knowledgeName", new TableInfo.Column("knowledgeName", "TEXT", false, 0));
        _columnsPracticeQuestionsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPracticeQuestionsTable.put("levelBefore", new TableInfo.Column("levelBefore", "INTEGER", false, 0));
        _columnsPracticeQuestionsTable.put("levelAfter", new TableInfo.Column("levelAfter", "INTEGER", false, 0));
        _columnsPracticeQuestionsTable.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0));
        _columnsPracticeQuestionsTable.put("questionObj", new TableInfo.Column("questionObj", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeQuestionsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeQuestionsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeQuestionsTable = new TableInfo("practice_questions_table", _columnsPracticeQuestionsTable, _foreignKeysPracticeQuestionsTable, _indicesPracticeQuestionsTable);
        final TableInfo _existingPracticeQuestionsTable = TableInfo.read(_db, "practice_questions_table");
        if (! _infoPracticeQuestionsTable.equals(_existingPracticeQuestionsTable)) {
          throw new IllegalStateException("Migration didn't properly handle practice_questions_table(com.allalix.hfs.room.student.entities.PracticeQuestionsDb).\n"
                  + " Expected:\n" + _infoPracticeQuestionsTable + "\n"
                  + " Found:\n" + _existingPracticeQuestionsTable);
        }
        // Sixteen columns are compared. A migration that added a seventeenth would read back
        // seventeen entries and fail, even if all sixteen listed here match exactly.
        final HashMap<String, TableInfo.Column> _columnsPractiseRecordTable = new HashMap<String, TableInfo.Column>(16);
        _columnsPractiseRecordTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPractiseRecordTable.put("practiseType", new TableInfo.Column("practiseType", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("practiceId", new TableInfo.Column("practiceId", "TEXT", false, 0));
        _columnsPractiseRecordTable.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("teacherId", new TableInfo.Column("teacherId", "TEXT", false, 0));
        _columnsPractiseRecordTable.put("teacherName", new TableInfo.Column("teacherName", "TEXT", false, 0));
        _columnsPractiseRecordTable.put("teacherAvatar", new TableInfo.Column("teacherAvatar", "TEXT", false, 0));
        _columnsPractiseRecordTable.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPractiseRecordTable.put("deadline", new TableInfo.Column("deadline", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("submitStatus", new TableInfo.Column("submitStatus", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("correctStatus", new TableInfo.Column("correctStatus", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("payStatus", new TableInfo.Column("payStatus", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("rightCount", new TableInfo.Column("rightCount", "INTEGER", false, 0));
        _columnsPractiseRecordTable.put("knowledgeName", new TableInfo.Column("knowledgeName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPractiseRecordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPractiseRecordTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPractiseRecordTable = new TableInfo("practise_record_table", _columnsPractiseRecordTable, _foreignKeysPractiseRecordTable, _indicesPractiseRecordTable);
        final TableInfo _existingPractiseRecordTable = TableInfo.read(_db, "practise_record_table");
        if (! _infoPractiseRecordTable.equals(_existingPractiseRecordTable)) {
          throw new IllegalStateException("Migration didn't properly handle practise_record_table(com.allalix.hfs.room.student.entities.PractiseRecordDb).\n"
                  + " Expected:\n" + _infoPractiseRecordTable + "\n"
                  + " Found:\n" + _existingPractiseRecordTable);
        }
        // id here is TEXT with notNull true and key position 1, while the other tables with an id
        // column expect INTEGER with notNull false. Copying another table's id entry unchanged
        // would reject a correct file.
        final HashMap<String, TableInfo.Column> _columnsDownloadFileTable = new HashMap<String, TableInfo.Column>(10);
        _columnsDownloadFileTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDownloadFileTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDownloadFileTable.put("size", new TableInfo.Column("size", "INTEGER", false, 0));
        _columnsDownloadFileTable.put("attribute", new TableInfo.Column("attribute", "INTEGER", false, 0));
        _columnsDownloadFileTable.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloadFileTable.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsDownloadFileTable.put("currentSize", new TableInfo.Column("currentSize", "INTEGER", false, 0));
        _columnsDownloadFileTable.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", false, 0));
        _columnsDownloadFileTable.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
        _columnsDownloadFileTable.put("lastModifyTime", new TableInfo.Column("lastModifyTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFileTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadFileTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadFileTable = new TableInfo("download_file_table", _columnsDownloadFileTable, _foreignKeysDownloadFileTable, _indicesDownloadFileTable);
        final TableInfo _existingDownloadFileTable = TableInfo.read(_db, "download_file_table");
        if (! _infoDownloadFileTable.equals(_existingDownloadFileTable)) {
          throw new IllegalStateException("Migration didn't properly handle download_file_table(com.allalix.hfs.room.student.entities.DownloadFileDb).\n"
                  + " Expected:\n" + _infoDownloadFileTable + "\n"
                  + " Found:\n" + _existingDownloadFileTable);
        }
        // Nine columns with id alone at key position 1. A migration that made the key composite,
        // say PRIMARY KEY(id, time), would give time position 2 and fail here.
        final HashMap<String, TableInfo.Column> _columnsErrorExerciseCountTable = new HashMap<String, TableInfo.Column>(9);
        _columnsErrorExerciseCountTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsErrorExerciseCountTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("cuotiUsageCount", new TableInfo.Column("cuotiUsageCount", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("masterCuotiCount", new TableInfo.Column("masterCuotiCount", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("addNoteCount", new TableInfo.Column("addNoteCount", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsErrorExerciseCountTable.put("dateType", new TableInfo.Column("dateType", "INTEGER", false, 0));
        _columnsErrorExerciseCountTable.put("targetType", new TableInfo.Column("targetType", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErrorExerciseCountTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErrorExerciseCountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErrorExerciseCountTable = new TableInfo("error_exercise_count_table", _columnsErrorExerciseCountTable, _foreignKeysErrorExerciseCountTable, _indicesErrorExerciseCountTable);
        final TableInfo _existingErrorExerciseCountTable = TableInfo.read(_db, "error_exercise_count_table");
        if (! _infoErrorExerciseCountTable.equals(_existingErrorExerciseCountTable)) {
          throw new IllegalStateException("Migration didn't properly handle error_exercise_count_table(com.allalix.hfs.room.student.entities.ErrorExerciseCountDb).\n"
                  + " Expected:\n" + _infoErrorExerciseCountTable + "\n"
                  + " Found:\n" + _existingErrorExerciseCountTable);
        }
        // Twenty-two columns. Each price or discount column must read back as REAL, so a migration
        // that declared one INTEGER fails this check, even though SQLite would accept the data.
        final HashMap<String, TableInfo.Column> _columnsLiveCoursesTable = new HashMap<String, TableInfo.Column>(22);
        _columnsLiveCoursesTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsLiveCoursesTable.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("lastModifyTime", new TableInfo.Column("lastModifyTime", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("offShelfCountDown", new TableInfo.Column("offShelfCountDown", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("sessionCount", new TableInfo.Column("sessionCount", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("grade", new TableInfo.Column("grade", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("teacherInfo", new TableInfo.Column("teacherInfo", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("teacherInfos", new TableInfo.Column("teacherInfos", "TEXT", false, 0));
        _columnsLiveCoursesTable.put("price", new TableInfo.Column("price", "REAL", false, 0));
        _columnsLiveCoursesTable.put("promotionPrice", new TableInfo.Column("promotionPrice", "REAL", false, 0));
        _columnsLiveCoursesTable.put("liveCourseMemberPrice", new TableInfo.Column("liveCourseMemberPrice", "REAL", false, 0));
        _columnsLiveCoursesTable.put("memberDiscount", new TableInfo.Column("memberDiscount", "REAL", false, 0));
        _columnsLiveCoursesTable.put("studentNumber", new TableInfo.Column("studentNumber", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("studentNumberLimit", new TableInfo.Column("studentNumberLimit", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("isSignedUp", new TableInfo.Column("isSignedUp", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("tabCode", new TableInfo.Column("tabCode", "INTEGER", false, 0));
        _columnsLiveCoursesTable.put("commonDiscount", new TableInfo.Column("commonDiscount", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveCoursesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveCoursesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveCoursesTable = new TableInfo("live_courses_table", _columnsLiveCoursesTable, _foreignKeysLiveCoursesTable, _indicesLiveCoursesTable);
        final TableInfo _existingLiveCoursesTable = TableInfo.read(_db, "live_courses_table");
        if (! _infoLiveCoursesTable.equals(_existingLiveCoursesTable)) {
          throw new IllegalStateException("Migration didn't properly handle live_courses_table(com.allalix.hfs.room.student.entities.LiveCoursesDb).\n"
                  + " Expected:\n" + _infoLiveCoursesTable + "\n"
                  + " Found:\n" + _existingLiveCoursesTable);
        }
        // Thirteen columns, including isCorrect as INTEGER and score as REAL. questionAnswerObj is
        // listed last but, being matched by name, may sit anywhere in the file's column order.
        final HashMap<String, TableInfo.Column> _columnsPracticeAnswersTable = new HashMap<String, TableInfo.Column>(13);
        _columnsPracticeAnswersTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPracticeAnswersTable.put("practiceId", new TableInfo.Column("practiceId", "TEXT", false, 0));
        _columnsPracticeAnswersTable.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("knowledgeId", new TableInfo.Column("knowledgeId", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("knowledgeName", new TableInfo.Column("knowledgeName", "TEXT", false, 0));
        _columnsPracticeAnswersTable.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPracticeAnswersTable.put("levelBefore", new TableInfo.Column("levelBefore", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("levelAfter", new TableInfo.Column("levelAfter", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("answers", new TableInfo.Column("answers", "TEXT", false, 0));
        _columnsPracticeAnswersTable.put("score", new TableInfo.Column("score", "REAL", false, 0));
        _columnsPracticeAnswersTable.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", false, 0));
        _columnsPracticeAnswersTable.put("questionAnswerObj", new TableInfo.Column("questionAnswerObj", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeAnswersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeAnswersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeAnswersTable = new TableInfo("practice_answers_table", _columnsPracticeAnswersTable, _foreignKeysPracticeAnswersTable, _indicesPracticeAnswersTable);
        final TableInfo _existingPracticeAnswersTable = TableInfo.read(_db, "practice_answers_table");
        if (! _infoPracticeAnswersTable.equals(_existingPracticeAnswersTable)) {
          throw new IllegalStateException("Migration didn't properly handle practice_answers_table(com.allalix.hfs.room.student.entities.PracticeAnswersDb).\n"
                  + " Expected:\n" + _infoPracticeAnswersTable + "\n"
                  + " Found:\n" + _existingPracticeAnswersTable);
        }
        // Seven columns. startTime and duration must read back as INTEGER and score as REAL.
        final HashMap<String, TableInfo.Column> _columnsPracticeStatusTable = new HashMap<String, TableInfo.Column>(7);
        _columnsPracticeStatusTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPracticeStatusTable.put("practiceId", new TableInfo.Column("practiceId", "TEXT", false, 0));
        _columnsPracticeStatusTable.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0));
        _columnsPracticeStatusTable.put("answers", new TableInfo.Column("answers", "TEXT", false, 0));
        _columnsPracticeStatusTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsPracticeStatusTable.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsPracticeStatusTable.put("score", new TableInfo.Column("score", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeStatusTable = new TableInfo("practice_status_table", _columnsPracticeStatusTable, _foreignKeysPracticeStatusTable, _indicesPracticeStatusTable);
        final TableInfo _existingPracticeStatusTable = TableInfo.read(_db, "practice_status_table");
        if (! _infoPracticeStatusTable.equals(_existingPracticeStatusTable)) {
          throw new IllegalStateException("Migration didn't properly handle practice_status_table(com.allalix.hfs.room.student.entities.PracticeStatusDb).\n"
                  + " Expected:\n" + _infoPracticeStatusTable + "\n"
                  + " Found:\n" + _existingPracticeStatusTable);
        }
        // Six columns with subject expected as TEXT. A migration that reused the INTEGER subject
        // definition from another table would fail here.
        final HashMap<String, TableInfo.Column> _columnsWrongSubjectTable = new HashMap<String, TableInfo.Column>(6);
        _columnsWrongSubjectTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWrongSubjectTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsWrongSubjectTable.put("noReview", new TableInfo.Column("noReview", "INTEGER", false, 0));
        _columnsWrongSubjectTable.put("rank", new TableInfo.Column("rank", "TEXT", false, 0));
        _columnsWrongSubjectTable.put("isNewWrongRead", new TableInfo.Column("isNewWrongRead", "INTEGER", false, 0));
        _columnsWrongSubjectTable.put("examList", new TableInfo.Column("examList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWrongSubjectTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWrongSubjectTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWrongSubjectTable = new TableInfo("wrong_subject_table", _columnsWrongSubjectTable, _foreignKeysWrongSubjectTable, _indicesWrongSubjectTable);
        final TableInfo _existingWrongSubjectTable = TableInfo.read(_db, "wrong_subject_table");
        if (! _infoWrongSubjectTable.equals(_existingWrongSubjectTable)) {
          throw new IllegalStateException("Migration didn't properly handle wrong_subject_table(com.allalix.hfs.room.student.entities.WrongSubjectDb).\n"
                  + " Expected:\n" + _infoWrongSubjectTable + "\n"
                  + " Found:\n" + _existingWrongSubjectTable);
        }
        // Five columns. Only id carries a key position, so the schema allows repeated subject and
        // name pairs.
        final HashMap<String, TableInfo.Column> _columnsWrongSemesterTable = new HashMap<String, TableInfo.Column>(5);
        _columnsWrongSemesterTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWrongSemesterTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsWrongSemesterTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWrongSemesterTable.put("wrongNum", new TableInfo.Column("wrongNum", "INTEGER", false, 0));
        _columnsWrongSemesterTable.put("reviewNum", new TableInfo.Column("reviewNum", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWrongSemesterTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWrongSemesterTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWrongSemesterTable = new TableInfo("wrong_semester_table", _columnsWrongSemesterTable, _foreignKeysWrongSemesterTable, _indicesWrongSemesterTable);
        final TableInfo _existingWrongSemesterTable = TableInfo.read(_db, "wrong_semester_table");
        if (! _infoWrongSemesterTable.equals(_existingWrongSemesterTable)) {
          throw new IllegalStateException("Migration didn't properly handle wrong_semester_table(com.allalix.hfs.room.student.entities.WrongSemesterDb).\n"
                  + " Expected:\n" + _infoWrongSemesterTable + "\n"
                  + " Found:\n" + _existingWrongSemesterTable);
        }
        // The largest check, at 34 columns. The capacity 34 only sizes the HashMap and plays no
        // part in the comparison, so a new column needs its own put line, not just a larger
        // number.
        final HashMap<String, TableInfo.Column> _columnsWrongDetailTableV1 = new HashMap<String, TableInfo.Column>(34);
        _columnsWrongDetailTableV1.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWrongDetailTableV1.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("questionId", new TableInfo.Column("questionId", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("semesterName", new TableInfo.Column("semesterName", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("examName", new TableInfo.Column("examName", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("examTime", new TableInfo.Column("examTime", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("examId", new TableInfo.Column("examId", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("examType", new TableInfo.Column("examType", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("remark2", new TableInfo.Column("remark2", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("score", new TableInfo.Column("score", "REAL", false, 0));
        _columnsWrongDetailTableV1.put("realScore", new TableInfo.Column("realScore", "REAL", false, 0));
        _columnsWrongDetailTableV1.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("myAnswer", new TableInfo.Column("myAnswer", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("knowledge", new TableInfo.Column("knowledge", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("knowledges", new TableInfo.Column("knowledges", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("master", new TableInfo.Column("master", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("notePics", new TableInfo.Column("notePics", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("noteTxt", new TableInfo.Column("noteTxt", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("classNum", new TableInfo.Column("classNum", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("classScore", new TableInfo.Column("classScore", "REAL", false, 0));
        _columnsWrongDetailTableV1.put("classManFen", new TableInfo.Column("classManFen", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("gradeNum", new TableInfo.Column("gradeNum", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("gradeScore", new TableInfo.Column("gradeScore", "REAL", false, 0));
        _columnsWrongDetailTableV1.put("gradeManFen", new TableInfo.Column("gradeManFen", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("pictures", new TableInfo.Column("pictures", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("myAnswers", new TableInfo.Column("myAnswers", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("xbAnswers", new TableInfo.Column("xbAnswers", "TEXT", false, 0));
        _columnsWrongDetailTableV1.put("notSelect", new TableInfo.Column("notSelect", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("questionType", new TableInfo.Column("questionType", "INTEGER", false, 0));
        _columnsWrongDetailTableV1.put("paperId", new TableInfo.Column("paperId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWrongDetailTableV1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWrongDetailTableV1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWrongDetailTableV1 = new TableInfo("wrong_detail_table_v1", _columnsWrongDetailTableV1, _foreignKeysWrongDetailTableV1, _indicesWrongDetailTableV1);
        final TableInfo _existingWrongDetailTableV1 = TableInfo.read(_db, "wrong_detail_table_v1");
        if (! _infoWrongDetailTableV1.equals(_existingWrongDetailTableV1)) {
          throw new IllegalStateException("Migration didn't properly handle wrong_detail_table_v1(com.allalix.hfs.room.student.entities.WrongDetailDb).\n"
                  + " Expected:\n" + _infoWrongDetailTableV1 + "\n"
                  + " Found:\n" + _existingWrongDetailTableV1);
        }
        // Seven columns. knowledgeId has no key position and may repeat; score and chance are REAL
        // and level is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsWeakKnowledgePointTable = new HashMap<String, TableInfo.Column>(7);
        _columnsWeakKnowledgePointTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWeakKnowledgePointTable.put("knowledgeId", new TableInfo.Column("knowledgeId", "INTEGER", false, 0));
        _columnsWeakKnowledgePointTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsWeakKnowledgePointTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsWeakKnowledgePointTable.put("score", new TableInfo.Column("score", "REAL", false, 0));
        _columnsWeakKnowledgePointTable.put("chance", new TableInfo.Column("chance", "REAL", false, 0));
        _columnsWeakKnowledgePointTable.put("level", new TableInfo.Column("level", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeakKnowledgePointTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeakKnowledgePointTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeakKnowledgePointTable = new TableInfo("weak_knowledge_point_table", _columnsWeakKnowledgePointTable, _foreignKeysWeakKnowledgePointTable, _indicesWeakKnowledgePointTable);
        final TableInfo _existingWeakKnowledgePointTable = TableInfo.read(_db, "weak_knowledge_point_table");
        if (! _infoWeakKnowledgePointTable.equals(_existingWeakKnowledgePointTable)) {
          throw new IllegalStateException("Migration didn't properly handle weak_knowledge_point_table(com.allalix.hfs.room.student.entities.WeakKnowledgePointDb).\n"
                  + " Expected:\n" + _infoWeakKnowledgePointTable + "\n"
                  + " Found:\n" + _existingWeakKnowledgePointTable);
        }
        // Six columns. "no" needs no quoting here because it is only a Java map key, while the
        // CREATE statement must quote it.
        final HashMap<String, TableInfo.Column> _columnsPsychologyTestTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPsychologyTestTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPsychologyTestTable.put("no", new TableInfo.Column("no", "TEXT", false, 0));
        _columnsPsychologyTestTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPsychologyTestTable.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0));
        _columnsPsychologyTestTable.put("genTime", new TableInfo.Column("genTime", "INTEGER", false, 0));
        _columnsPsychologyTestTable.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPsychologyTestTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPsychologyTestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPsychologyTestTable = new TableInfo("psychology_test_table", _columnsPsychologyTestTable, _foreignKeysPsychologyTestTable, _indicesPsychologyTestTable);
        final TableInfo _existingPsychologyTestTable = TableInfo.read(_db, "psychology_test_table");
        if (! _infoPsychologyTestTable.equals(_existingPsychologyTestTable)) {
          throw new IllegalStateException("Migration didn't properly handle psychology_test_table(com.allalix.hfs.room.student.entities.PsychologyTestDb).\n"
                  + " Expected:\n" + _infoPsychologyTestTable + "\n"
                  + " Found:\n" + _existingPsychologyTestTable);
        }
        // Six columns with an integer id key. couponId is a plain nullable TEXT column here, not
        // the key it is in red_packet_table.
        final HashMap<String, TableInfo.Column> _columnsRedPacketGoodTable = new HashMap<String, TableInfo.Column>(6);
        _columnsRedPacketGoodTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRedPacketGoodTable.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0));
        _columnsRedPacketGoodTable.put("limitation", new TableInfo.Column("limitation", "INTEGER", false, 0));
        _columnsRedPacketGoodTable.put("goodType", new TableInfo.Column("goodType", "INTEGER", false, 0));
        _columnsRedPacketGoodTable.put("goodNo", new TableInfo.Column("goodNo", "TEXT", false, 0));
        _columnsRedPacketGoodTable.put("goodName", new TableInfo.Column("goodName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRedPacketGoodTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRedPacketGoodTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRedPacketGoodTable = new TableInfo("red_packet_good_table", _columnsRedPacketGoodTable, _foreignKeysRedPacketGoodTable, _indicesRedPacketGoodTable);
        final TableInfo _existingRedPacketGoodTable = TableInfo.read(_db, "red_packet_good_table");
        if (! _infoRedPacketGoodTable.equals(_existingRedPacketGoodTable)) {
          throw new IllegalStateException("Migration didn't properly handle red_packet_good_table(com.allalix.hfs.room.student.entities.RedPacketGoodDb).\n"
                  + " Expected:\n" + _infoRedPacketGoodTable + "\n"
                  + " Found:\n" + _existingRedPacketGoodTable);
        }
        // Eighteen columns keyed by couponId with notNull true. This is the last table compared,
        // so it is reached only when every earlier table matched.
        final HashMap<String, TableInfo.Column> _columnsRedPacketTable = new HashMap<String, TableInfo.Column>(18);
        _columnsRedPacketTable.put("couponId", new TableInfo.Column("couponId", "TEXT", true, 1));
        _columnsRedPacketTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsRedPacketTable.put("goodType", new TableInfo.Column("goodType", "INTEGER", false, 0));
        _columnsRedPacketTable.put("goodNo", new TableInfo.Column("goodNo", "TEXT", false, 0));
        _columnsRedPacketTable.put("goodName", new TableInfo.Column("goodName", "TEXT", false, 0));
        _columnsRedPacketTable.put("discountType", new TableInfo.Column("discountType", "INTEGER", false, 0));
        _columnsRedPacketTable.put("discountValue", new TableInfo.Column("discountValue", "REAL", false, 0));
        _columnsRedPacketTable.put("expireTill", new TableInfo.Column("expireTill", "INTEGER", false, 0));
        _columnsRedPacketTable.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", false, 0));
        _columnsRedPacketTable.put("roleType", new TableInfo.Column("roleType", "INTEGER", false, 0));
        _columnsRedPacketTable.put("useStatus", new TableInfo.Column("useStatus", "INTEGER", false, 0));
        _columnsRedPacketTable.put("till", new TableInfo.Column("till", "INTEGER", false, 0));
        _columnsRedPacketTable.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsRedPacketTable.put("subject", new TableInfo.Column("subject", "INTEGER", false, 0));
        _columnsRedPacketTable.put("goods", new TableInfo.Column("goods", "TEXT", false, 0));
        _columnsRedPacketTable.put("restrictType", new TableInfo.Column("restrictType", "INTEGER", false, 0));
        _columnsRedPacketTable.put("restrictValue", new TableInfo.Column("restrictValue", "REAL", false, 0));
        _columnsRedPacketTable.put("availableStartTime", new TableInfo.Column("availableStartTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRedPacketTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRedPacketTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRedPacketTable = new TableInfo("red_packet_table", _columnsRedPacketTable, _foreignKeysRedPacketTable, _indicesRedPacketTable);
        final TableInfo _existingRedPacketTable = TableInfo.read(_db, "red_packet_table");
        if (! _infoRedPacketTable.equals(_existingRedPacketTable)) {
          throw new IllegalStateException("Migration didn't properly handle red_packet_table(com.allalix.hfs.room.student.entities.RedPacketDb).\n"
                  + " Expected:\n" + _infoRedPacketTable + "\n"
                  + " Found:\n" + _existingRedPacketTable);
        }
      }
    }, "277dc7d39d1160aa2523b7f7681f4a59", "899bc50e9b2ef0de16fc69dca3f35819");
    // Passes the context and file name from the builder's configuration. A null name gives an
    // in-memory database that is lost when closed. The callback is what makes the helper run the
    // delegate above on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite binding is used. The file is not
    // opened here but on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables that observers may watch, and the tracker refers to tables by these names, so
   * an observer naming a table absent from this list is refused. room_master_table is not listed
   * and cannot be observed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "intelligent_practice_subject_over_view_table","intelligent_exercise_count_table","paper_question_detail_table_v1","paper_question_analysis_table_v2","exercise_result_count_table","practice_questions_table","practise_record_table","download_file_table","error_exercise_count_table","live_courses_table","practice_answers_table","practice_status_table","wrong_subject_table","wrong_semester_table","wrong_detail_table_v1","weak_knowledge_point_table","psychology_test_table","red_packet_good_table","red_packet_table");
  }

  /**
   * Deletes all rows of the listed tables in one transaction, so a failure part-way leaves every
   * table as it was. assertNotMainThread throws when called on the main thread unless the builder
   * allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through the database object rather than on _db directly, so the library's own
      // transaction handling sees it. If the caller already holds a transaction, this one nests
      // inside it and the deletes commit only with the outer one.
      super.beginTransaction();
      // No foreign keys link these tables, so the delete order does not matter. DELETE keeps the
      // AUTOINCREMENT counters in sqlite_sequence: if a table's last id was 57, the next insert
      // after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `intelligent_practice_subject_over_view_table`");
      _db.execSQL("DELETE FROM `intelligent_exercise_count_table`");
      _db.execSQL("DELETE FROM `paper_question_detail_table_v1`");
      _db.execSQL("DELETE FROM `paper_question_analysis_table_v2`");
      _db.execSQL("DELETE FROM `exercise_result_count_table`");
      _db.execSQL("DELETE FROM `practice_questions_table`");
      _db.execSQL("DELETE FROM `practise_record_table`");
      _db.execSQL("DELETE FROM `download_file_table`");
      _db.execSQL("DELETE FROM `error_exercise_count_table`");
      _db.execSQL("DELETE FROM `live_courses_table`");
      _db.execSQL("DELETE FROM `practice_answers_table`");
      _db.execSQL("DELETE FROM `practice_status_table`");
      _db.execSQL("DELETE FROM `wrong_subject_table`");
      _db.execSQL("DELETE FROM `wrong_semester_table`");
      _db.execSQL("DELETE FROM `wrong_detail_table_v1`");
      _db.execSQL("DELETE FROM `weak_knowledge_point_table`");
      _db.execSQL("DELETE FROM `psychology_test_table`");
      _db.execSQL("DELETE FROM `red_packet_good_table`");
      _db.execSQL("DELETE FROM `red_packet_table`");
      // Reached only after the last DELETE succeeds. An exception from any DELETE skips this line,
      // and endTransaction then rolls all the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file, so the deleted rows no
      // longer sit in the log. The returned cursor is closed at once because only the side effect
      // is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller still holds an outer transaction,
      // this test skips it and the file simply keeps its size instead of failing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file, returning the space freed by the deletes to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one shared DAO for this database, built on first call with double-checked locking. The
   * volatile field is read without a lock, and only while it is null does a thread take the lock
   * and check again.
   */
  @Override
  public IntelligentPracticeSubjectOverViewDao getIntelligentPracticeSubjectOverViewDao() {
    if (_intelligentPracticeSubjectOverViewDao != null) {
      return _intelligentPracticeSubjectOverViewDao;
    } else {
      synchronized(this) {
        if(_intelligentPracticeSubjectOverViewDao == null) {
          _intelligentPracticeSubjectOverViewDao = new IntelligentPracticeSubjectOverViewDao_Impl(this);
        }
        return _intelligentPracticeSubjectOverViewDao;
      }
    }
  }

  @Override
  public IntelligentExerciseCountDao getIntelligentExerciseCountDao() {
    // Once the field is set, this read is the whole cost of the call; no lock is taken on later
    // calls.
    if (_intelligentExerciseCountDao != null) {
      return _intelligentExerciseCountDao;
    } else {
      // Every getter locks on this same database object. First calls to different getters
      // therefore wait briefly for each other, as does any other code synchronized on the
      // database.
      synchronized(this) {
        if(_intelligentExerciseCountDao == null) {
          _intelligentExerciseCountDao = new IntelligentExerciseCountDao_Impl(this);
        }
        return _intelligentExerciseCountDao;
      }
    }
  }

  @Override
  public PaperQuestionDetailDao getPaperQuestionDetailDao() {
    if (_paperQuestionDetailDao != null) {
      return _paperQuestionDetailDao;
    } else {
      synchronized(this) {
        // The second null check covers two threads that both saw null. The first builds the DAO,
        // and the second finds it set on entering the lock and returns that same object.
        if(_paperQuestionDetailDao == null) {
          _paperQuestionDetailDao = new PaperQuestionDetailDao_Impl(this);
        }
        return _paperQuestionDetailDao;
      }
    }
  }

  @Override
  public PaperQuestionAnalysisDao getPaperQuestionAnalysisDao() {
    if (_paperQuestionAnalysisDao != null) {
      return _paperQuestionAnalysisDao;
    } else {
      synchronized(this) {
        if(_paperQuestionAnalysisDao == null) {
          // Without volatile on the field, a thread skipping the lock could see the reference
          // before the writes made by the DAO's constructor became visible to it.
          _paperQuestionAnalysisDao = new PaperQuestionAnalysisDao_Impl(this);
        }
        return _paperQuestionAnalysisDao;
      }
    }
  }

  @Override
  public ExerciseResultCountDao getExerciseResultCountDao() {
    if (_exerciseResultCountDao != null) {
      return _exerciseResultCountDao;
    } else {
      synchronized(this) {
        if(_exerciseResultCountDao == null) {
          // The DAO is given this database, so its work runs against the file this instance
          // opened.
          _exerciseResultCountDao = new ExerciseResultCountDao_Impl(this);
        }
        return _exerciseResultCountDao;
      }
    }
  }

  @Override
  public PracticeQuestionsDbDao getPracticeQuestionsDbDao() {
    if (_practiceQuestionsDbDao != null) {
      return _practiceQuestionsDbDao;
    } else {
      synchronized(this) {
        if(_practiceQuestionsDbDao == null) {
          // Nothing is built until the first call, so a DAO that is never requested costs nothing.
          _practiceQuestionsDbDao = new PracticeQuestionsDbDao_Impl(this);
        }
        return _practiceQuestionsDbDao;
      }
    }
  }

  @Override
  public PractiseRecordDbDao getPractiseRecordDbDao() {
    if (_practiseRecordDbDao != null) {
      return _practiseRecordDbDao;
    } else {
      synchronized(this) {
        if(_practiseRecordDbDao == null) {
          // Nothing in this class resets the field, so the same DAO is returned for the life of
          // this database object.
          _practiseRecordDbDao = new PractiseRecordDbDao_Impl(this);
        }
        return _practiseRecordDbDao;
      }
    }
  }

  @Override
  public DownloadFileDao getDownloadFileDao() {
    if (_downloadFileDao != null) {
      return _downloadFileDao;
    } else {
      synchronized(this) {
        if(_downloadFileDao == null) {
          // The return sits inside the lock, so a thread that waited here reads the value written
          // by the thread that held the lock before it.
          _downloadFileDao = new DownloadFileDao_Impl(this);
        }
        return _downloadFileDao;
      }
    }
  }

  @Override
  public ErrorExerciseCountDao getErrorExerciseCountDao() {
    if (_errorExerciseCountDao != null) {
      return _errorExerciseCountDao;
    } else {
      synchronized(this) {
        if(_errorExerciseCountDao == null) {
          _errorExerciseCountDao = new ErrorExerciseCountDao_Impl(this);
        }
        return _errorExerciseCountDao;
      }
    }
  }

  @Override
  public LiveCoursesDao getLiveCoursesDao() {
    if (_liveCoursesDao != null) {
      return _liveCoursesDao;
    } else {
      synchronized(this) {
        if(_liveCoursesDao == null) {
          _liveCoursesDao = new LiveCoursesDao_Impl(this);
        }
        return _liveCoursesDao;
      }
    }
  }

  @Override
  public PracticeAnswersDbDao getPracticeAnswersDbDao() {
    if (_practiceAnswersDbDao != null) {
      return _practiceAnswersDbDao;
    } else {
      synchronized(this) {
        if(_practiceAnswersDbDao == null) {
          _practiceAnswersDbDao = new PracticeAnswersDbDao_Impl(this);
        }
        return _practiceAnswersDbDao;
      }
    }
  }

  @Override
  public PracticeStatusDbDao getPracticeStatusDbDao() {
    if (_practiceStatusDbDao != null) {
      return _practiceStatusDbDao;
    } else {
      synchronized(this) {
        if(_practiceStatusDbDao == null) {
          _practiceStatusDbDao = new PracticeStatusDbDao_Impl(this);
        }
        return _practiceStatusDbDao;
      }
    }
  }

  @Override
  public WrongSubjectDbDao getWrongSubjectDbDao() {
    if (_wrongSubjectDbDao != null) {
      return _wrongSubjectDbDao;
    } else {
      synchronized(this) {
        if(_wrongSubjectDbDao == null) {
          _wrongSubjectDbDao = new WrongSubjectDbDao_Impl(this);
        }
        return _wrongSubjectDbDao;
      }
    }
  }

  @Override
  public WrongSemesterDbDao getWrongSemesterDbDao() {
    if (_wrongSemesterDbDao != null) {
      return _wrongSemesterDbDao;
    } else {
      synchronized(this) {
        if(_wrongSemesterDbDao == null) {
          _wrongSemesterDbDao = new WrongSemesterDbDao_Impl(this);
        }
        return _wrongSemesterDbDao;
      }
    }
  }

  @Override
  public WrongDetailDbDao getWrongDetailDbDao() {
    if (_wrongDetailDbDao != null) {
      return _wrongDetailDbDao;
    } else {
      synchronized(this) {
        if(_wrongDetailDbDao == null) {
          _wrongDetailDbDao = new WrongDetailDbDao_Impl(this);
        }
        return _wrongDetailDbDao;
      }
    }
  }

  @Override
  public WeakKnowledgePointDbDao getWeakKnowledgePointDbDao() {
    if (_weakKnowledgePointDbDao != null) {
      return _weakKnowledgePointDbDao;
    } else {
      synchronized(this) {
        if(_weakKnowledgePointDbDao == null) {
          _weakKnowledgePointDbDao = new WeakKnowledgePointDbDao_Impl(this);
        }
        return _weakKnowledgePointDbDao;
      }
    }
  }

  @Override
  public PsychologyTestDbDao getPsychologyTestDbDao() {
    if (_psychologyTestDbDao != null) {
      return _psychologyTestDbDao;
    } else {
      synchronized(this) {
        if(_psychologyTestDbDao == null) {
          _psychologyTestDbDao = new PsychologyTestDbDao_Impl(this);
        }
        return _psychologyTestDbDao;
      }
    }
  }

  @Override
  public RedPacketGoodDbDao getRedPacketGoodDbDao() {
    if (_redPacketGoodDbDao != null) {
      return _redPacketGoodDbDao;
    } else {
      synchronized(this) {
        if(_redPacketGoodDbDao == null) {
          _redPacketGoodDbDao = new RedPacketGoodDbDao_Impl(this);
        }
        return _redPacketGoodDbDao;
      }
    }
  }

  @Override
  public RedPacketDbDao getRedPacketDbDao() {
    if (_redPacketDbDao != null) {
      return _redPacketDbDao;
    } else {
      synchronized(this) {
        if(_redPacketDbDao == null) {
          _redPacketDbDao = new RedPacketDbDao_Impl(this);
        }
        return _redPacketDbDao;
      }
    }
  }
}
