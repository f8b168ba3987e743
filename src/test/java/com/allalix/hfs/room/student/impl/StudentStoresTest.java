/*
 * Exercises three student-database stores that read and write whole lists: LiveCoursesDbImpl keyed
 * by tab, SubscribeColumnImpl keyed by column id, and WrongSubjectImpl with its semesters and read
 * flag. setUp initialises the Kodein holder and the database, saves user s1 as the login and
 * resets, so the stores open that user's database. tearDown resets again. Each test writes through
 * a store's save or replace call and reads back through its getters to check which fields survive
 * the round trip.
 */
package com.allalix.hfs.room.student.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local stores of the student database the screens read: live courses per tab, subscribed
 * columns and the wrong-item subjects with their semesters.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentStoresTest {

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        KodeinConfigKt.kodeinHolder().init(app);
        StudentDataBase.init(app);
        LoginInfo info = new LoginInfo();
        info.setUserId("s1");
        CommonSPCache.saveLoginInfo(info);
        StudentDataBase.reset();
    }

    @After
    public void tearDown() {
        StudentDataBase.reset();
    }

    /**
     * A course carries both a single teacher and a teacher list, and the listed teacher has no
     * image, so both shapes must round-trip.
     */
    private static LiveSubjectInfo course(String id, int price) {
        LiveSubjectInfo info = new LiveSubjectInfo();
        info.setId(id);
        info.setName("课" + id);
        info.setPrice(price);
        info.setStudentNumber(12);
        info.setTeacher(new LiveSubjectInfo.Teacher("a.png", "王老师", "王"));
        info.setTeachers(Collections.singletonList(new LiveSubjectInfo.Teacher(null, "李老师", "李")));
        return info;
    }

    @Test
    public void liveCoursesAreKeptPerTabAndReplacedWhole() {
        LiveCoursesDbImpl.INSTANCE.replaceCourses(1, Arrays.asList(course("c1", 99), course("c2", 0)));
        LiveCoursesDbImpl.INSTANCE.replaceCourses(2, Collections.singletonList(course("c3", 5)));

        List<LiveSubjectInfo> tab1 = LiveCoursesDbImpl.INSTANCE.getCourses(1);
        assertEquals(2, tab1.size());
        // Nothing here fixes the order within a tab, so c1 is picked out by its id.
        LiveSubjectInfo c1 = tab1.get(0).getId().equals("c1") ? tab1.get(0) : tab1.get(1);
        // The int price 99 reads back as a float.
        assertEquals(99f, c1.getPrice(), 0f);
        assertEquals(12, c1.getStudentNumber());
        assertEquals("王老师", c1.getTeacher().getLiveTeacherName());
        assertEquals("李老师", c1.getTeachers().get(0).getLiveTeacherName());

        // Replacing tab 1 with an empty list empties it and leaves tab 2 untouched.
        LiveCoursesDbImpl.INSTANCE.replaceCourses(1, new ArrayList<LiveSubjectInfo>());
        assertTrue(LiveCoursesDbImpl.INSTANCE.getCourses(1).isEmpty());
        assertEquals("c3", LiveCoursesDbImpl.INSTANCE.getCourses(2).get(0).getId());
    }

    @Test
    public void subscribedColumnsAreReplacedByIdAndDeleted() {
        ColumnDetail column = new ColumnDetail();
        column.setId("col1");
        column.setName("名师讲堂");
        column.setPrice(9.9f);
        column.setCharge(true);
        column.setArticleTotal(4);
        SubscribeColumnImpl.INSTANCE.saveColumns(Collections.singletonList(column));

        ColumnDetail read = SubscribeColumnImpl.INSTANCE.getAllColumns().get(0);
        assertEquals("名师讲堂", read.getName());
        assertEquals(9.9f, read.getPrice(), 0.001f);
        assertTrue(read.isCharge());
        assertEquals(4, read.getArticleTotal());

        ColumnDetail onlyId = new ColumnDetail();
        onlyId.setId("col1");
        // Saving the same id again replaces the row whole instead of merging it: one row remains
        // and the unset name reads back as null.
        SubscribeColumnImpl.INSTANCE.saveColumns(Collections.singletonList(onlyId));
        assertEquals(1, SubscribeColumnImpl.INSTANCE.getAllColumns().size());
        assertNull(SubscribeColumnImpl.INSTANCE.getAllColumns().get(0).getName());

        SubscribeColumnImpl.INSTANCE.deleteColumn("col1");
        // With no columns left, getAllColumns returns null rather than an empty list.
        assertNull(SubscribeColumnImpl.INSTANCE.getAllColumns());
    }

    /**
     * Builds a subject with 5 unreviewed items and one semester per count, named from 2021 upward.
     * So subject(3, 2) has 2021 with 3 wrong items and 2022 with 2.
     */
    private static WrongSubject subject(int... wrongNums) {
        WrongSubject subject = new WrongSubject();
        subject.setSubject("数学");
        subject.setNoReview(5);
        subject.setExamList(new ArrayList<WrongSubject.WrongExam>());
        List<WrongSemester> semesters = new ArrayList<>();
        for (int i = 0; i < wrongNums.length; i++) {
            WrongSemester semester = new WrongSemester();
            semester.setName((2021 + i) + "学年");
            semester.setWrongNum(wrongNums[i]);
            semesters.add(semester);
        }
        subject.setSemesterList(semesters);
        return subject;
    }

    @Test
    public void wrongSubjectStaysReadOnlyWhileItsWrongItemsDoNotGrow() {
        WrongSubjectImpl.INSTANCE.saveAll(Collections.singletonList(subject(3, 2)));
        WrongSubject saved = WrongSubjectImpl.INSTANCE.getAllWithSemesters().get(0);
        assertEquals(5, saved.getNoReview());
        assertFalse(saved.isNewWrongRead());
        // newest semester first
        assertEquals("2022学年", saved.getSemesterList().get(0).getName());
        assertEquals(2, saved.getSemesterList().get(0).getWrongNum());

        // markAsRead returns true here, having found and flagged the subject.
        assertTrue(WrongSubjectImpl.INSTANCE.markAsRead("数学"));
        // Re-saving the same counts keeps the read flag.
        WrongSubjectImpl.INSTANCE.saveAll(Collections.singletonList(subject(3, 2)));
        assertTrue(WrongSubjectImpl.INSTANCE.getWrongSubject("数学").isNewWrongRead());

        // Raising 2022 from 2 to 4 wrong items (a total of 5 up to 7) clears the read flag again.
        WrongSubjectImpl.INSTANCE.saveAll(Collections.singletonList(subject(3, 4)));
        assertFalse(WrongSubjectImpl.INSTANCE.getWrongSubject("数学").isNewWrongRead());
        // Each save replaces the semesters rather than appending them, so two remain.
        assertEquals(2, WrongSubjectImpl.INSTANCE.getWrongSubject("数学").getSemesterList().size());
    }
}
