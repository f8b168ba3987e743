package com.allalix.hfs.knowledge.examquestion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.knowledge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A knowledge point's question list, opened as a row of the knowledge tree opens it: its filters
 * stand over the list with their words, and a tap on one opens its list.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgePointQuestionListActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aTapOnTheDifficultyFilterOpensItsList() {
        // a student without a grade is in 初中
        server.answer("/v2/tiku/exam-question-filters", 0, "", "[{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\","
                + "\"difficulty\":[\"容易\",\"较难\"],\"type\":[\"单选题\"],\"exam_type\":[\"中考真题\"]}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgePointQuestionListActivity.class)
                .putExtra("key_knowledge_id", 5L).putExtra("key_knowledge_name", "一元二次方程").putExtra("key_subject", "数学");
        Activity list = Robolectric.buildActivity(KnowledgePointQuestionListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView difficulty = list.findViewById(R.id.difficulty_tv);
        assertEquals("全部难度", difficulty.getText().toString());
        // a finger on the middle of the word, as the window receives it
        int[] at = new int[2];
        difficulty.getLocationInWindow(at);
        float x = at[0] + difficulty.getWidth() / 2f;
        float y = at[1] + difficulty.getHeight() / 2f;
        View window = list.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        assertEquals(3, ((android.widget.ListView) popup.getContentView()).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layer_view).getVisibility());
    }
}
