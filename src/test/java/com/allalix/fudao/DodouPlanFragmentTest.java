/*
 * Opens the study-bean plan fragment through ARouter inside a bare YxBaseActivity and checks its
 * list, the purchase hand-off and the refused case, with FudaoScreenServer answering
 * payments/goods requests. setUp starts the server and marks the cached user as logged in; each
 * test sets its own device id before the fragment is made, and open then lays out the RecyclerView
 * by hand so its rows exist for findViewById.
 */
package com.allalix.fudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.tuition.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.dravotec.bussiness.account.payment.GoodsPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The study-bean plans (/fd_tuition/doudouPlanFragment): the server's bean goods are listed, and
 * "buy" hands the plan to the goods payment through the /fd_tuition/default provider; a refused
 * list is told and leaves the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class DodouPlanFragmentTest {

    /**
     * Helper around the process-wide fudao container; each test sets its answers by path part.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private RecyclerView open(YxBaseActivity host, String deviceId) {
        // Sets a different device id for each test before the fragment is built.
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(deviceId);
        // Routes by path to the plan fragment; the cast holds because that route yields a support
        // Fragment.
        Fragment plans = (Fragment) ARouter.getInstance().build("/fd_tuition/doudouPlanFragment").withInt("containerId", 0).navigation();
        // commitNow attaches the fragment synchronously; idling the main looper then runs whatever
        // it posted to the main thread before the list is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plans).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = plans.getView().findViewById(R.id.planList);
        // Without a measure and layout pass the RecyclerView creates no child views and
        // getChildAt(0) would find nothing; 1080 by 1920 gives it room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Collects the text of every TextView in the tree, depth first, each followed by a bar, so one
     * contains check can find a message without knowing its view id.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void listsThePlansAndBuyingOneOpensTheGoodsPayment() {
        // One studyBean good: number 7, 20 beans, original price 2500 and price 1990, in cents as
        // the 19.9 check below shows.
        server.answer("payments/goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"studyBean\":["
                + "{\"no\":7,\"name\":\"豆豆小包\",\"quantity\":20,\"originalPrice\":2500,\"price\":1990}]}}");
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        RecyclerView list = open(host, "acct2-doudou-plans");

        View row = list.getChildAt(0);
        assertEquals("豆豆小包", ((TextView) row.findViewById(R.id.planNameTv)).getText().toString());
        assertEquals("20粒豆豆", ((TextView) row.findViewById(R.id.planInfoTv)).getText().toString());
        // 1990 divided by 100 is shown as 19.9, with the trailing zero dropped.
        assertEquals("19.9", ((TextView) row.findViewById(R.id.currentPriceTv)).getText().toString());

        // Buying starts GoodsPaymentActivity from the host, which is read back as the host's next
        // started intent.
        row.findViewById(R.id.buyPlanBtn).performClick();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The good travels as a serializable extra under keyPeriodPackage, keeping the raw price
        // 1990 and the bean-purchase origin.
        GoodsInfo goods = (GoodsInfo) pay.getSerializableExtra("keyPeriodPackage");
        assertEquals("豆豆小包", goods.getName());
        assertEquals(1990, goods.getPriceFinal());
        assertEquals(GoodsInfo.GoodsFrom.FROM_BUY_DOUDODU, goods.getFrom());
    }

    @Test
    public void aRefusedListIsToldAndShowsTheEmptyPage() {
        // A non-zero code with its message and null data is the refused list.
        server.answer("payments/goods", "{\"code\":1001,\"msg\":\"商品已下架\",\"data\":null}");
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        RecyclerView list = open(host, "acct2-doudou-refused");

        // The server's msg becomes the toast text unchanged.
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        // The text dump is the failure message, so a miss shows what the list did render.
        assertTrue(texts(list), texts(list).contains("暂时没有数据哦~"));
    }
}
