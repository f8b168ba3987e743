/*
 * Keeps the locally stored wrong-question subjects in the greenDAO subject table and pairs each
 * subject with the semesters held by WrongSemesterImpl. saveSubjects replaces the whole table. It
 * first reads the current rows with their semesters and wipes both tables. It then writes the new
 * subjects while WrongSemesterImpl saves their semesters, and sets each subject's new-wrong read
 * flag from the old totals. Reads attach semesters by subject name, and the other methods update
 * single rows found by subject. Every public instance method synchronizes on the one shared
 * instance, so a save and a read never interleave.
 */
package com.allalix.haofenshu.busness.impl;

import android.text.TextUtils;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.database.GreenDaoSession;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.haofenshu.error.entity.WrongSubject;
import com.allalix.haofenshu.greendao.WrongSubjectDb;
import com.allalix.haofenshu.greendao.WrongSubjectDbDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WrongSubjectImpl {
    private String className = WrongSubjectImpl.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object. clearInstance sets it back to null, so the next getInstance creates a new instance
     * and fetches the DAO again.
     */
    private static volatile WrongSubjectImpl instance;
    private WrongSubjectDbDao wrongSubjectDbDao;

    private WrongSubjectImpl() {
        wrongSubjectDbDao = GreenDaoSession.getWrongSubjectDbDao(App.getContext());
    }

    public static WrongSubjectImpl getInstance() {
        if (instance == null) {
            synchronized (WrongSubjectImpl.class) {
                if (instance == null) {
                    instance = new WrongSubjectImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the reference; rows already stored stay in the database.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }


    /**
     * Deletes every subject row but leaves the semester table alone; saveSubjects clears
     * WrongSemesterImpl separately.
     */
    public synchronized void clearAll() {
        wrongSubjectDbDao.deleteAll();
    }

    /**
     * Snapshot of one subject before a save: its wrong count summed over all its semesters and
     * whether its new wrong items had been read.
     */
    private class ErrorNumRead implements Serializable {
        public int errorNum;
        public boolean isRead;

        public ErrorNumRead(int i, boolean b) {
            errorNum = i;
            isRead = b;
        }
    }

    /**
     * Replaces all stored subjects with the given list. A null or empty list still wipes both
     * tables, leaving nothing stored.
     */
    public synchronized void saveSubjects(List<WrongSubject> subjects) {
        // 临时缓存本次更新前的错题本科目和阅读状态
        List<WrongSubject> oldSubjects = getSubjects();
        // Must be filled before clearAll runs; after that the old counts are gone and every
        // subject would come out unread. A repeated subject name keeps the entry of its last
        // occurrence.
        HashMap<String, ErrorNumRead> subjectErrorMap = new HashMap<>();

        // 从本地缓存中装载科目与错题数量
        for (int i = 0; i < oldSubjects.size(); i++) {
            List<WrongSemester> wrongSemestersOld = oldSubjects.get(i).getSemesterList();
            int subjectErrorNum = 0;
            for (int j = 0; j < wrongSemestersOld.size(); j++) {
                subjectErrorNum += wrongSemestersOld.get(j).getWrongNum();
            }
            subjectErrorMap.put(oldSubjects.get(i).getSubject(),
                                new ErrorNumRead(subjectErrorNum, oldSubjects.get(i).isNewWrongRead()));
        }

        // Subjects and semesters are both cleared before writing, so nothing from the previous
        // save survives, even for subjects missing from the new list.
        clearAll();
        WrongSemesterImpl.getInstance().clearAll();
        if (subjects == null || subjects.size() == 0) {
            return;
        }

        List<WrongSubjectDb> wrongSubjectDbs = new ArrayList<>();
        for (WrongSubject subject : subjects) {
            WrongSubjectDb wrongSubjectDb = new WrongSubjectDb();
            String subjectName = subject.getSubject();
            wrongSubjectDb.setSubject(subjectName);
            wrongSubjectDb.setNoReview(subject.getNoReview());

            // 保存错题
            List<WrongSemester> wrongSemesters = subject.getSemesterList();
            // The count returned here is what gets compared against the old summed total below.
            int errorNum = WrongSemesterImpl.getInstance().saveSemesters(subjectName, wrongSemesters);

            // 判断是否阅读（判断本次数量与上次阅读时的数量）
            if (subjectErrorMap.containsKey(subjectName)) {
                ErrorNumRead errorNumRead = subjectErrorMap.get(subjectName);
                // A subject stays read only if it was read before and its count did not grow. An
                // old total of 5 marked read gives true for a new count of 5 and false for 6. A
                // subject not seen before is always unread.
                if (errorNumRead.isRead && errorNum <= errorNumRead.errorNum) {
                    wrongSubjectDb.setIsNewWrongRead(true);
                } else {
                    wrongSubjectDb.setIsNewWrongRead(false);
                }
            } else {
                wrongSubjectDb.setIsNewWrongRead(false);
            }
            wrongSubjectDbs.add(wrongSubjectDb);
        }
        // One greenDAO transaction inserts all rows together.
        wrongSubjectDbDao.insertInTx(wrongSubjectDbs);
    }

    /**
     * Each row becomes a WrongSubject carrying subject, noReview and the read flag, then gets the
     * semester list stored under the same subject name.
     */
    public synchronized List<WrongSubject> getSubjects() {
        List<WrongSubjectDb> wrongSubjectDbs = wrongSubjectDbDao.queryBuilder().list();
        List<WrongSubject> wrongSubjects = convertToSubjects(wrongSubjectDbs);
        for (int i = 0; i < wrongSubjects.size(); i++) {
            WrongSubject wrongSubject = wrongSubjects.get(i);
            if (wrongSubject != null) {
                List<WrongSemester> wrongSemesters = WrongSemesterImpl.getInstance()
                                                                      .getSemesters(wrongSubject.getSubject());
                wrongSubject.setSemesterList(wrongSemesters);
            }
        }
        return wrongSubjects;
    }

    public synchronized WrongSubject getSubject2(String subject) {
        // unique() yields null when no row matches, and the method then returns null without
        // loading semesters.
        WrongSubjectDb wrongSubjectDb = wrongSubjectDbDao.queryBuilder()
                                                         .where(WrongSubjectDbDao.Properties.b.eq(subject))
                                                         .unique();
        // Only subject and noReview are copied into the result.
        WrongSubject wrongSubject = convertToSubject(wrongSubjectDb);
        if (wrongSubject != null) {
            List<WrongSemester> wrongSemesters = WrongSemesterImpl.getInstance()
                                                                  .getSemesters(subject);
            wrongSubject.setSemesterList(wrongSemesters);
        }
        return wrongSubject;
    }

    public synchronized void adjustNoReview(String subject, int wrongStatus) {
        // Also locks the DAO object itself, on top of the instance lock the method already holds.
        synchronized (wrongSubjectDbDao) {
            WrongSubjectDb wrongSubjectDb = wrongSubjectDbDao.queryBuilder()
                                                             .where(WrongSubjectDbDao.Properties.b.eq(subject))
                                                             .unique();
            if (wrongSubjectDb != null) {
                int no_review = wrongSubjectDb.getNoReview();
                // A positive status lowers the count by one, and zero or negative raises it.
                // noReview 3 with status 1 becomes 2, and with status 0 it becomes 4. An unknown
                // subject changes nothing.
                if (wrongStatus > 0) {
                    no_review--;
                } else {
                    no_review++;
                }
                wrongSubjectDb.setNoReview(no_review);
                wrongSubjectDbDao.update(wrongSubjectDb);
            }
        }
    }


    /**
     * Returns null for a null input rather than an empty list; an empty input gives an empty list.
     */
    private List<WrongSubject> convertToSubjects(List<WrongSubjectDb> wrongSubjectDbs) {
        List<WrongSubject> wrongSubjects = null;
        if (wrongSubjectDbs != null) {
            wrongSubjects = new ArrayList<>();
            for (WrongSubjectDb wrongSubjectDb : wrongSubjectDbs) {
                WrongSubject wrongSubject = new WrongSubject();
                wrongSubject.setSubject(wrongSubjectDb.getSubject());
                wrongSubject.setNoReview(wrongSubjectDb.getNoReview());
                wrongSubject.setIsNewWrongRead(wrongSubjectDb.getIsNewWrongRead());
                wrongSubjects.add(wrongSubject);
            }
        }
        return wrongSubjects;
    }

    private WrongSubject convertToSubject(WrongSubjectDb wrongSubjectDb) {
        WrongSubject wrongSubject = null;
        if (wrongSubjectDb != null) {
            wrongSubject = new WrongSubject();
            wrongSubject.setSubject(wrongSubjectDb.getSubject());
            wrongSubject.setNoReview(wrongSubjectDb.getNoReview());
        }
        return wrongSubject;
    }

    public synchronized boolean markNewWrongRead(String subject) {
        boolean result = false;
        // A null or empty subject returns false before any query.
        if (TextUtils.isEmpty(subject)) {
            return false;
        }

        // The query needs both conditions: property b equal to the subject and property d equal to
        // false. When no row matches, nothing is written and false is returned, so true means
        // exactly one row was changed.
        WrongSubjectDb wrongSubjectDb = wrongSubjectDbDao.queryBuilder()
                                                         .where(WrongSubjectDbDao.Properties.b.eq(subject),
                                                                WrongSubjectDbDao.Properties.d.eq(false))
                                                         .unique();
        if (wrongSubjectDb != null) {
            wrongSubjectDb.setIsNewWrongRead(true);
            wrongSubjectDbDao.update(wrongSubjectDb);
            result = true;
        }
        return result;
    }

}
