/*
 * Checks where a past lesson's homework button leads by binding two lessons to
 * StudentHistoryLessonsAdapter in a RecyclerView laid out by hand. It clicks each row's button and
 * reads the started Intent from the host activity's shadow. No server is used; the lessons are
 * built from JSON with Gson.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.fudao.homework.activity.DoHomeworkActivity;
import com.allalix.fudao.homework.activity.HomeworkReportActivity;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A past lesson's homework button on the tutoring tab: homework not yet handed in opens the
 * homework to do (not a stage test), handed-in or checked homework opens its report.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHistoryLessonsAdapterTest {

    /**
     * Both lessons share the id l-hw and differ only in the homework object passed in, so any
     * difference in the click result comes from the homework.
     */
    private static StudentHistoryLessonNew lesson(String homework) {
        return new Gson().fromJson("{\"lessonId\":\"l-hw\",\"lessonType\":2,\"name\":\"函数\",\"homework\":" + homework
                + ",\"teacherInfo\":{\"familyName\":\"赵\"}}", StudentHistoryLessonNew.class);
    }

    @Test
    public void homeworkToDoOpensTheHomeworkAndAHandedInOneItsReport() throws Exception {
        // The user is marked signed in before any click; this test does not clear it afterwards.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(tab);
        list.setLayoutManager(new LinearLayoutManager(tab));
        // The constructor's Kotlin callback does nothing here and returns Unit.
        StudentHistoryLessonsAdapter adapter = new StudentHistoryLessonsAdapter(() -> kotlin.Unit.INSTANCE);
        adapter.bindToRecyclerView(list);
        adapter.setNewData(Arrays.asList(lesson("{\"id\":\"hw-a\",\"name\":\"作业一\"}"),
                lesson("{\"id\":\"hw-b\",\"name\":\"作业二\",\"answerTime\":5}")));
        list.measure(0, 0);
        // A layout 4000 pixels tall leaves room for both rows, so getChildAt(1) is the second
        // lesson.
        list.layout(0, 0, 1080, 4000);

        // hw-a has no answerTime and is expected to open the homework itself.
        list.getChildAt(0).findViewById(R.id.homeworkReportRv).performClick();
        Intent todo = shadowOf(tab).getNextStartedActivity();
        assertEquals(DoHomeworkActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals("hw-a", todo.getStringExtra("homeworkId"));
        // homeworkType must arrive as 2; a missing extra would give the default 0 and fail.
        assertEquals(2, todo.getIntExtra("homeworkType", 0));

        // hw-b has answerTime 5 and is expected to open its report instead.
        list.getChildAt(1).findViewById(R.id.homeworkReportRv).performClick();
        Intent report = shadowOf(tab).getNextStartedActivity();
        assertEquals(HomeworkReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("hw-b", report.getStringExtra("homeworkId"));
    }
}
