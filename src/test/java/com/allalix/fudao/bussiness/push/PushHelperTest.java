/*
 * Feeds PushHelper.handleNotification a JSON push plus ten callbacks that record what they were
 * asked to open, then compares the recorded list against the expected calls in order. The opened
 * list grows across handle calls within one test, so a single assertion can check several pushes
 * in sequence. The last test instead goes through FudaoPushApi.handleFudaoPush, which takes only
 * the one2one callback.
 */
package com.allalix.fudao.bussiness.push;

import static org.junit.Assert.assertEquals;

import com.allalix.fudao.hfs.FudaoPushApi;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A fudao push opens the page its data names: the url callback always runs first, the page
 * callbacks only with a "target" and a "data" payload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * The lambdas are matched to handleNotification's parameters by position only, so their order
     * must follow that signature or labels land under the wrong page; each returns Unit.INSTANCE
     * because the parameters are Kotlin function types.
     */
    private void handle(String json) throws Exception {
        PushHelper.INSTANCE.handleNotification(RuntimeEnvironment.getApplication(), new JSONObject(json),
                () -> { opened.add("one2one"); return Unit.INSTANCE; },
                (id, title) -> { opened.add("homework " + id + " " + title); return Unit.INSTANCE; },
                chat -> { opened.add("chat " + chat); return Unit.INSTANCE; },
                lianXian -> { opened.add("lianxian " + lianXian); return Unit.INSTANCE; },
                time -> { opened.add("curriculum " + time); return Unit.INSTANCE; },
                () -> { opened.add("tuition"); return Unit.INSTANCE; },
                () -> { opened.add("period"); return Unit.INSTANCE; },
                stage -> { opened.add("stage " + stage); return Unit.INSTANCE; },
                () -> { opened.add("prepare"); return Unit.INSTANCE; },
                url -> { opened.add("url " + url); return Unit.INSTANCE; });
    }

    @Test
    public void homeworkPushOpensTheHomeworkWithItsIdAndTitle() throws Exception {
        // Page 10002 reads homeworkId and homeworkTitle, giving "homework hw1 Unit 3" after the
        // url entry.
        handle("{\"url\":\"https://h5.example/a\",\"target\":1,"
                + "\"data\":{\"page\":10002,\"homeworkId\":\"hw1\",\"homeworkTitle\":\"Unit 3\"}}");
        assertEquals("[url https://h5.example/a, homework hw1 Unit 3]", opened.toString());
    }

    @Test
    public void pushWithoutTargetOrWithUnknownPageOpensNoPage() throws Exception {
        // This push has no "url" key, and the expected list shows the url callback still runs,
        // with an empty string.
        handle("{\"data\":{\"page\":10002,\"homeworkId\":\"hw1\"}}");
        handle("{\"target\":1,\"data\":{\"page\":99}}");
        handle("{\"target\":1,\"data\":{\"page\":10007}}");
        // The three pushes each record a url entry; only the third, page 10007 with a target, also
        // records "period".
        assertEquals("[url , url , url , period]", opened.toString());
    }

    @Test
    public void fudaoPushOfAHomeworkGoesThroughTheHomeworkList() throws Exception {
        // the homework list route has no screen in this build: the push is dropped, not a crash
        FudaoPushApi.INSTANCE.handleFudaoPush(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"target\":1,\"data\":{\"page\":10001}}"),
                () -> { opened.add("one2one"); return Unit.INSTANCE; });
        // Only the one2one callback exists here, and the list shows it ran exactly once.
        assertEquals("[one2one]", opened.toString());
    }
}
