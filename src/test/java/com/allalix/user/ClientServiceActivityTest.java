/*
 * Opens the customer-service screen the way a user reaches it: it clicks the help link on
 * BindByCertificateActivity and launches the intent that click fires. A RoutedScreenServer answers
 * the question-type and common-question paths. Each test registers both answers before opening the
 * screen, because the assertions read the lists right after setup. It then taps a row and checks
 * the WebViewActivity intent that the row starts.
 */
package com.allalix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.allalix.hfs.Finger;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.user.bind.activity.BindByCertificateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bind screen's "see help" opens customer service: the question types and the common
 * questions the server lists, each row opening its help page; an empty list hides its section.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientServiceActivityTest {

    /**
     * Started against the application in setUp; answers are registered per path, and tearDown
     * stops it after clearing the shared preferences.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * Clicks the bind screen's help link, checks that the next started intent targets
     * ClientServiceActivity, and builds the screen from that same intent so any extras the bind
     * screen added reach it.
     */
    private ClientServiceActivity openFromTheBindScreen() {
        BindByCertificateActivity bind = Robolectric.buildActivity(BindByCertificateActivity.class).setup().get();
        bind.findViewById(R.id.tv_seehelp).performClick();
        Intent started = shadowOf(bind).getNextStartedActivity();
        assertEquals(ClientServiceActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ClientServiceActivity.class, started).setup().get();
    }

    @Test
    public void helpListsTheQuestionTypesAndOpensOne() {
        server.answer("/v2/cs-questions/question-types", 0, "",
                "[{\"questionTypeId\":\"t7\",\"typeName\":\"绑定问题\"},{\"questionTypeId\":\"t8\",\"typeName\":\"成绩问题\"}]");
        // An empty common-question list is expected to hide the whole common-questions section,
        // which is checked below.
        server.answer("/v2/cs-questions/common-questions", 0, "", "[]");
        ClientServiceActivity screen = openFromTheBindScreen();

        LinearLayout types = screen.findViewById(R.id.ll_question_types_item);
        assertEquals(2, types.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_common_questions).getVisibility());

        // Child index 1 is the second type, t8, so the URL must end with its id and the title must
        // be its typeName.
        Finger.tap(screen, types.getChildAt(1));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("#/questionClassify/t8"));
        assertEquals("成绩问题", page.getStringExtra("title"));
    }

    @Test
    public void aCommonQuestionOpensItsAnswerPage() {
        // Code 3 with null data fails the types request; the types section is hidden, and the
        // common questions are still loaded.
        server.answer("/v2/cs-questions/question-types", 3, "失败", "null");
        server.answer("/v2/cs-questions/common-questions", 0, "",
                "[{\"questionId\":\"42\",\"description\":\"忘记密码怎么办\"}]");
        ClientServiceActivity screen = openFromTheBindScreen();

        // the refused types request still goes on to the common questions
        assertEquals(View.GONE, screen.findViewById(R.id.ll_question_types).getVisibility());
        LinearLayout common = screen.findViewById(R.id.ll_common_questions_item);
        assertEquals(1, common.getChildCount());
        // There is a single child, so index 0 is question 42 and its page URL must end with
        // #/questionCommon/42.
        Finger.tap(screen, common.getChildAt(0));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("#/questionCommon/42"));
    }
}
