/*
 * Opens the lesson-package shop through its ARouter route against a local screen server. The
 * server's answers are set per test before the screen opens, and each test uses its own device id.
 * The main test follows a package from its list row to the detail screen, then to the goods
 * payment screen, and then to the payment request the server receives. The other tests check the
 * empty page and how a discounted package shows its prices and countdown.
 */
package com.allalix.fudao.lessonplan.classpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.fudao.FudaoScreenServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lessonplan.detail.PackageDetailActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The lesson-package shop as the appointment's "recharge now" opens it (/fd_lesson/recommendPackageListActivity):
 * the server's packages are listed; a package opens its detail, whose "buy" goes to the goods payment, which
 * sends the package's order and (no pay app here) ends unpaid; an empty list shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPackageListActivityTest {

    /**
     * Local HTTP server shared by the screens opened here; its asked log is used to check outgoing
     * request paths and bodies.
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

    private RecommendPackageListActivity openShop(String cacheKey) {
        // the answers are kept per device id: each test has its own
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(cacheKey);
        // the route RechargeNowAction (the appointment's "recharge now") opens; given the test's application, as
        // ARouter keeps the first test's application for context-less navigation
        ARouter.getInstance().build("/fd_lesson/recommendPackageListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendPackageListActivity.class.getName(), started.getComponent().getClassName());
        RecommendPackageListActivity activity = Robolectric.buildActivity(RecommendPackageListActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheServersPackagesAndBuyingOneSendsItsOrder() {
        // Two plans: p1 with one package of 30 periods, and p2 with one package of 20 periods. The
        // rows are expected to show the package names, not the plan names.
        server.answer("package-plans/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
                + "{\"planId\":\"p1\",\"name\":\"标准包\",\"type\":\"scp\",\"totalPrice\":300000,\"packages\":[{\"id\":\"k1\","
                + "\"name\":\"初二30课时\",\"grade\":\"初二\",\"periods\":[{\"level\":1,\"period\":30}]}]},"
                + "{\"planId\":\"p2\",\"name\":\"计划包\",\"type\":\"tcp\",\"totalPrice\":200000,\"packages\":[{\"id\":\"k2\","
                + "\"name\":\"数学同步\",\"subject\":\"数学\",\"periods\":[{\"level\":1,\"period\":20}]}]}]}}");
        // Detail answer for plan p1; the detail screen asks for it after a tap on row 0.
        server.answer("package-plans/p1", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"初二30课时\",\"grade\":\"初二\","
                + "\"totalPrice\":300000,\"periods\":[{\"level\":1,\"period\":30}]}}");
        RecommendPackageListActivity activity = openShop("plan-shop-list");

        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("初二30课时", ((TextView) list.getChildAt(0).findViewById(R.id.packageNameTv)).getText().toString());
        // The class count label is built from the first period entry's period, 30 here.
        assertEquals("课时数量：30课时", ((TextView) list.getChildAt(0).findViewById(R.id.classCountTv)).getText().toString());
        assertEquals("数学同步", ((TextView) list.getChildAt(1).findViewById(R.id.packageNameTv)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PackageDetailActivity.class, detailIntent).setup().get();
        ShadowLooper.idleMainLooper();
        // The detail request puts the plan id in the path and the tapped package's id in the
        // packageId query.
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("package-plans/p1?packageId=k1")));
        assertEquals("30课时", ((TextView) detail.findViewById(R.id.classCountTv)).getText().toString());

        detail.findViewById(R.id.buyTv).performClick();
        // The payment activity may be started from the application context or from the detail
        // activity, so both shadows are checked.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (pay == null) pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the chosen package as a GoodsInfo under "keyPeriodPackage", with
        // plan p1's totalPrice of 300000 as its final price.
        GoodsInfo goods = (GoodsInfo) pay.getSerializableExtra("keyPeriodPackage");
        assertEquals("初二30课时", goods.getName());
        assertEquals(300000, goods.getPriceFinal());

        // This answer is set before the payment screen opens; complete is false and it carries pay
        // parameters, so the flow goes on to the pay app.
        server.answer("period-package-payments", "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":false,"
                + "\"paymentId\":\"p9\",\"params\":{\"appid\":\"wx\",\"prepayid\":\"pp9\"}}}");
        Activity payment = Robolectric.buildActivity(GoodsPaymentActivity.class, pay).setup().get();
        // The pay button belongs to the tuition module, so its id comes from that module's R
        // class.
        payment.findViewById(com.allalix.fudao.tuition.R.id.payBtn).performClick();
        ShadowLooper.idleMainLooper();
        // the order of the plan's package is made on the server; the pay app (none here) refuses it
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("period-package-payments") && a.contains("\"payThrough\":3")
                && a.contains("\"packagePlanId\":\"p1\",\"packageIds\":[\"k1\"],\"goodsMoney\":300000")));
        assertEquals("支付失败：未安装微信", ShadowToast.getTextOfLatestToast());
        // After the failed payment the payment screen stays open.
        assertFalse(payment.isFinishing());
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() {
        // An empty list with a total of 0 should bring up the empty state.
        server.answer("package-plans/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":0,\"list\":[]}}");
        RecommendPackageListActivity activity = openShop("plan-shop-empty");

        assertEquals(0, list(activity).getAdapter().getItemCount());
        FrameLayout states = activity.findViewById(R.id.containerFl);
        // The empty view is taken as the last child added to the container frame.
        TextView empty = (TextView) states.getChildAt(states.getChildCount() - 1);
        assertEquals(activity.getString(R.string.fd_lessons_no_package), empty.getText().toString());
    }

    @Test
    public void aPackageOnSaleShowsItsOldPriceAndThePriceLessTheBiggestDiscount() {
        // One day in milliseconds, used to place the server time and the offer window.
        long day = 24L * 60 * 60 * 1000;
        // The server time is day 10 and the offer runs from day 1 to day 12; the discounts are
        // 5000 and 20000 on a total of 100000.
        server.answer("package-plans/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"serviceTime\":" + (10 * day)
                + ",\"list\":[{\"planId\":\"p3\",\"name\":\"优惠包\",\"type\":\"scp\",\"discountType\":1,\"totalPrice\":100000,"
                + "\"effectiveFrom\":" + day + ",\"effectiveTo\":" + (12 * day) + ",\"payments\":[{\"discountMoney\":5000},{\"discountMoney\":20000}],"
                + "\"packages\":[{\"id\":\"k3\",\"name\":\"初三20课时\",\"periods\":[{\"level\":1,\"period\":20}]}]}]}}");
        RecommendPackageListActivity activity = openShop("plan-shop-sale");

        android.view.View row = list(activity).getChildAt(0);
        // The countdown is the days from the server time to the offer's end: 12 minus 10 gives 2.
        assertEquals("优惠倒计时2天", ((TextView) row.findViewById(R.id.saleTv)).getText().toString());
        // The old price is the total divided by 100 with two decimals: 100000 gives 1000.00.
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.oldPriceTv)).getText().toString());
        // The price subtracts the biggest discount, 20000, not the first one: 100000 minus 20000
        // is 80000, shown as ¥800.00.
        assertEquals("¥800.00", ((TextView) row.findViewById(R.id.priceTv)).getText().toString());
    }
}
