/*
 * Drives BindAccountPresenter directly, using a recording view and an ExamTestServer that answers
 * with one queued reply. The Kodein holder is initialised with the Robolectric application before
 * the server starts. The test reads the latest toast and the view's recorded calls to see what the
 * presenter did, and it reads the server's request count and path to see what reached the network.
 */
package com.allalix.user.bind;

import static org.junit.Assert.assertEquals;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.user.bind.presenter.BindAccountContract;
import com.allalix.user.bind.presenter.BindAccountPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a student by account: an empty account or password is refused before any
 * request; a refused binding shows the server's message and never reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Adds "bound" to the calls RecordingView already records (progress and dismiss, as asserted
     * below), so a success would show up in the call list.
     */
    static class View extends ExamTestServer.RecordingView implements BindAccountContract.View {
        @Override
        public void bindAccountSucc() {
            calls.add("bound");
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
    public void emptyFieldsAndARefusedBinding() throws Exception {
        // Code 7 with null data refuses the binding; the toast "m" asserted later is expected to
        // be the message that comes with this reply.
        test.reply(7, "null");
        View view = new View();
        BindAccountPresenter presenter = new BindAccountPresenter(view);

        presenter.bindAccount("", "pw", null);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        presenter.bindAccount("stu01", "", null);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both empty-field calls must stop before the network, so the server has counted no
        // request yet.
        assertEquals(0, test.server.getRequestCount());

        presenter.bindAccount("stu01", "pw", null);

        // Only progress and dismiss were recorded, so bindAccountSucc never ran for the refused
        // binding.
        assertEquals("[progress, dismiss]", view.calls.toString());
        assertEquals("m", ShadowToast.getTextOfLatestToast());
        assertEquals("/v2/native-users/bind-student-by-account", test.server.takeRequest().getPath());
    }
}
