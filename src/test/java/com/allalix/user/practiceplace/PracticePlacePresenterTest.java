package com.allalix.user.practiceplace;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.user.R;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The practice place: the English PK data of the student's school stage (from the
 * stored grade name) keeps the PK card; a failed answer drops it; the spinner closes either way.
 * The page of a student client shows the cards its school allows.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticePlacePresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    static class View extends ExamTestServer.RecordingView implements PracticePlaceContract.View {
        @Override
        public void refreshView(ScoreEnglishReadPK englishReadPk) {
            calls.add("pk " + (englishReadPk != null));
        }

        @Override
        public void removeEnglishView() {
            calls.add("no pk");
        }
    }

    @Before
    public void setUp() throws Exception {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void pkDataOfTheStudentsStageKeepsTheCard() throws Exception {
        StudentInfoSPCache.saveLinkedStudent(JsonUtils.fromJson("{\"studentId\":\"s1\",\"grade\":\"高一\"}",
                UserSnapshot.LinkedStudentBean.class));
        test.reply(0, "{}");
        test.reply(3, "null");
        View view = new View();
        PracticePlacePresenter presenter = new PracticePlacePresenter(view);

        presenter.loadPracticePlace();
        presenter.loadPracticePlace();

        assertEquals("[progress, dismiss, pk true, progress, dismiss, no pk]", view.calls.toString());
        RecordedRequest request = test.server.takeRequest();
        assertEquals("高中", request.getRequestUrl().queryParameter("classLevel"));
    }

    @Test
    public void pageShowsTheCardsTheSchoolAllows() throws Exception {
        test.reply(0, "{}");
        // both kept in the process-wide preferences, which earlier tests fill (a course set, say)
        HfsCommonPref.saveControlConfig(new ControlConfig());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());

        PracticePlaceActivity activity = Robolectric.buildActivity(PracticePlaceActivity.class).setup().get();

        LinearLayout cards = activity.findViewById(R.id.content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.tv_faction_name)).getText().toString());
        }
        // no course set: smart practice and sync learning hidden; a homework-master school: homework shown
        assertEquals("[作业大师, 知识库]", names.toString());
        assertEquals(1, test.server.getRequestCount());
    }
}
