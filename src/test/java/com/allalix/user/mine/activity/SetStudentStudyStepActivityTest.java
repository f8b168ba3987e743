/*
 * Drives the profile set-up screen directly against a RoutedScreenServer. The full test picks
 * gender, grade and study level, then checks the custom-profile request, the book profile kept
 * from the follow-up fetch and the web page started next. The other test leaves out the gender and
 * checks that completing is blocked. Preferences are cleared after each test so a kept grade can't
 * carry over.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.user.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile set-up: gender, grade and study level are all needed; they are sent, the book
 * profile is fetched and kept, and the follow-the-account page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetStudentStudyStepActivityTest {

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

    @Test
    public void theChoicesAreSentAndTheBookProfileKept() {
        // Answers the book-profile fetch that follows a successful submit; its grade is the value
        // read back below.
        server.answer("/v2/tiku/book-profile", 0, "", "{\"bookProfile\":{\"grade\":\"初二\",\"books\":[]}}");
        SetStudentStudyStepActivity screen = Robolectric.buildActivity(SetStudentStudyStepActivity.class).setup().get();

        screen.findViewById(R.id.fl_sex_m_click).performClick();
        ((RadioGroup) screen.findViewById(R.id.rg_select_cz)).check(R.id.rb_chuer);
        // Clicked rather than checked through its group, so the screen's click handling runs.
        screen.findViewById(R.id.rb_xueba).performClick();
        screen.findViewById(R.id.completeBtn).performClick();
        // Lets the submit answer and the book-profile fetch finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(server.asked.toString(), server.asked.contains("/v2/user-center/custom-profile"));
        assertEquals("初二", StudentInfoSPCache.getGradeFromBook());
        // Read from the screen's own shadow, since the screen starts the next page itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url extra carries a fragment route with skip and from parameters.
        assertTrue(next.getStringExtra("url").contains("#/attentionWethat?skip=1&from=zc"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAGenderNothingIsSent() {
        SetStudentStudyStepActivity screen = Robolectric.buildActivity(SetStudentStudyStepActivity.class).setup().get();

        ((RadioGroup) screen.findViewById(R.id.rg_select_cz)).check(R.id.rb_chuer);
        screen.findViewById(R.id.rb_xueba).performClick();
        // Grade and level are set, so the gender is the only thing missing.
        screen.findViewById(R.id.completeBtn).performClick();

        // Only the start of the prompt is compared, so the missing item it names can vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请完善"));
        assertFalse(server.asked.contains("/v2/user-center/custom-profile"));
        assertFalse(screen.isFinishing());
    }
}
