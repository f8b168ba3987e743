/*
 * Starts a FudaoScreenServer, marks the user signed in, and mounts a ConsumeRecordFragment on a
 * bare YxBaseActivity with an order id, name and remaining-period text as arguments. The test then
 * checks that the fragment asked for that order's consume list and that the rendered list contains
 * the empty text. The server is started before each test and stopped after it.
 */
package com.allalix.fudao.bussiness.record;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.tuition.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * An order's consume records: an order the server lists no record for shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordFragmentTest {

    /**
     * Answers requests by a path piece registered with answer and keeps every request it saw in
     * asked.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // A device id of its own keeps this test's answers apart from other tests in the HTTP
        // cache.
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-consume");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anOrderWithoutRecordsShowsTheEmptyText() {
        // Registered before the fragment is added, so the first list request already finds this
        // empty answer.
        server.answer("o-empty/consume/list", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        ConsumeRecordFragment records = new ConsumeRecordFragment();
        Bundle args = new Bundle();
        args.putString(ConsumeRecordFragment.CONSUME_RECORD_ID, "o-empty");
        args.putString(ConsumeRecordFragment.CONSUME_RECORD_NAME, "初二数学 24 课时");
        args.putString(ConsumeRecordFragment.CONSUME_RECORD_REMAIN_PERIOD, "剩余 24 课时");
        records.setArguments(args);
        // commitNow attaches the fragment synchronously; idleMainLooper then runs the queued
        // main-thread work so the answer is applied before the checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        ShadowLooper.idleMainLooper();

        // On failure the message prints every request seen.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("o-empty/consume/list")));
        RecyclerView list = records.requireView().findViewById(R.id.recyclerView);
        // Without a measure and layout the RecyclerView creates no child views, and texts would
        // find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("暂无消耗记录"));
    }

    /**
     * Walks the tree depth first and joins every TextView's text with a trailing '|', so contains
     * can match text anywhere below the view.
     */
    private static String texts(android.view.View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }
}
