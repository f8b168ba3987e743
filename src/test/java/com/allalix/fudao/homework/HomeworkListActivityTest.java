package com.allalix.fudao.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.homework.activity.DoHomeworkActivity;
import com.allalix.fudao.homework.activity.HomeworkListActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The homework list (its route, as the fudao push opens it): an unfinished homework opens the homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    private ActivityController<HomeworkListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anUnfinishedHomeworkOpensTheHomework() {
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        server.answer("&start=0&", "{\"code\":0,\"msg\":\"\",\"data\":{\"homework\":[{\"id\":\"hw-list-1\",\"name\":\"周末作业\","
                + "\"endTime\":" + tomorrow + ",\"questionNum\":2}]}}");
        HomeworkRefreshConfig.INSTANCE.setHomeworkListNeedRefresh(true);
        ARouter.getInstance().build("/fd_homework/homeworkListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeworkListActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(server.asked.toString(), 1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView open = list.getChildAt(0).findViewById(R.id.operateBtn);
        open.performClick();
        Intent homework = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DoHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("hw-list-1", homework.getStringExtra("homeworkId"));
        assertEquals(2, homework.getIntExtra("homeworkType", 0));
    }
}
