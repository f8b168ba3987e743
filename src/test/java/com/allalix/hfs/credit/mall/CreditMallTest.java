/*
 * Drives the credit task screen and the mall screens under Robolectric, against a MockWebServer
 * whose dispatcher answers by path and records every POST body. Fields the dispatcher reads (the
 * balance, the task list JSON and a count of task-list fetches) let each test set up the server's
 * answers before opening a screen, and inspect afterwards what was sent. Screens are reached
 * through the route, clicks and started intents, and each following activity is built from the
 * intent actually started. The order forms are built directly from a SoldGoodDetail parsed from
 * JSON, so each balance and address rule is tested alone.
 */
package com.allalix.hfs.credit.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.activity.CreditTaskActivity;
import com.allalix.hfs.credit.creditTask.activity.ReceInformationActivity;
import com.allalix.hfs.credit.give.view.GiftListActivity;
import com.allalix.hfs.credit.mall.activity.CreditMallActivity;
import com.allalix.hfs.credit.mall.activity.GoodOrderDetailActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The credit task screen (/credit/CreditTaskActivity) and the credit mall its mall button opens:
 * the balance and goods come from the server; an order beyond the balance is refused; a study
 * point order without a delivery address asks for one and keeps what the form saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditMallTest {

    /**
     * Two goods for the mall list. g1 has purchaseLimit 2 and boughtQuantity 3 at 30 points; g2
     * has purchaseLimit -1 at 10 points.
     */
    private static final String GOODS = "[{\"id\":\"g1\",\"name\":\"笔记本\",\"purchaseLimit\":2,"
            + "\"specifications\":[{\"key\":\"s1\",\"pointPrice\":30,\"pointPromotion\":-1,\"boughtQuantity\":3}]},"
            + "{\"id\":\"g2\",\"name\":\"书签\",\"purchaseLimit\":-1,"
            + "\"specifications\":[{\"key\":\"s2\",\"pointPrice\":10,\"pointPromotion\":-1,\"boughtQuantity\":0}]}]";

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher runs on MockWebServer's threads while the test reads this list, so a
     * copy-on-write list is used to avoid concurrent modification.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * The balance reported by currency-info; volatile because a test changes it before a screen
     * asks for it on the server's thread.
     */
    private volatile int point = 120;
    /**
     * The task-list data served by /v2/tasks/list; a test replaces it before opening the task
     * screen.
     */
    private volatile String tasks = "[]";
    /**
     * Counts task-list fetches, so a test can show that the list was fetched again after a claim.
     */
    private final java.util.concurrent.atomic.AtomicInteger taskLists = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Answers every request with code 0, choosing the data by a substring of the path; paths
        // that match nothing get null data.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if ("POST".equals(request.getMethod())) {
                    // Saves the path and body together, so assertions can check the endpoint and
                    // the submitted fields in one string.
                    posted.add(path + " " + request.getBody().readUtf8());
                }
                String data = "null";
                if (path.contains("/v2/tasks/sign-in-reward")) {
                    // The day's sign-in is already received, so the task screen shows its signed
                    // state.
                    data = "{\"todayHadReceived\":true,\"rewards\":[]}";
                } else if (path.contains("/v2/tasks/list")) {
                    taskLists.incrementAndGet();
                    data = tasks;
                } else if (path.contains("point-mall/currency-info")) {
                    data = "{\"point\":" + point + ",\"studyCoinFloat\":0,\"studyPoints\":5}";
                } else if (path.contains("point-mall/sold-good/recommended-good")) {
                    data = "[]";
                } else if (path.contains("point-mall/sold-good?")) {
                    data = GOODS;
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Stores a default school configuration in the preference cache for the screens to read.
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        // Sets the router's internal static context to the application, so the navigation below
        // starts its activity from the application; that is why the started intent is read from
        // the application's shadow.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Clears stored preferences and then the base-URL override, so nothing from this test
        // reaches the next one.
        HfsCommonPref.clear();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds the good detail that an order screen receives, as parsed JSON.
     */
    private static SoldGoodDetail detail(String json) {
        return JsonUtils.fromJson(json, SoldGoodDetail.class);
    }

    @Test
    public void theTaskScreensMallShowsTheBalanceAndTheGoods() {
        ARouter.getInstance().build("/credit/CreditTaskActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreditTaskActivity tasks = Robolectric.buildActivity(CreditTaskActivity.class, started).setup().visible().get();
        // today's sign-in is done, so the screen says so
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.btn_has_sign).getVisibility());

        tasks.findViewById(R.id.iv_market).performClick();
        Intent mallIntent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CreditMallActivity.class.getName(), mallIntent.getComponent().getClassName());
        CreditMallActivity mall = Robolectric.buildActivity(CreditMallActivity.class, mallIntent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // "120" is the point field served by currency-info, which is 120 unless a test changes it.
        assertEquals("120", ((TextView) mall.findViewById(R.id.creditCountTv)).getText().toString());
        // The goods list is the first page of the view pager.
        RecyclerView goods = (RecyclerView) ((ViewPager) mall.findViewById(R.id.viewpager)).getChildAt(0);
        // the head row of recommended goods, then the two goods
        assertEquals(3, goods.getAdapter().getItemCount());
        // The mall's gift button opens the gift list.
        mall.findViewById(R.id.gifts_iv).performClick();
        assertEquals(GiftListActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedTasksRewardIsClaimedAndTheTasksReload() {
        // One finished task: progress 1 of total 1, receivedStatus 3, worth 5 points; it is set
        // before the screen is built so the first fetch already returns it.
        tasks = "[{\"id\":\"t1\",\"taskName\":\"完成一次练习\",\"receivedStatus\":3,\"pointNumber\":5,"
                + "\"taskType\":1,\"total\":1,\"progress\":1}]";
        ARouter.getInstance().build("/credit/CreditTaskActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreditTaskActivity screen = Robolectric.buildActivity(CreditTaskActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((ViewPager) screen.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recycler_view);
        // Measure and layout give every row a view holder; without them the lookup in the loop
        // below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View receive = null;
        // Keeps the last row whose get button is visible, and that is the finished task's claim
        // button.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.get_btn);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                receive = row;
            }
        }
        // Snapshots the fetch count and empties the POST log, so the checks below see only what
        // the claim caused.
        int listed = taskLists.get();
        posted.clear();
        receive.performClick();
        // The POST log is the failure message, so a failing run shows what was actually posted.
        assertTrue(posted.toString(), posted.toString().contains("/v2/tasks/t1/reward"));
        // A higher count means the claim made the task list load again.
        assertTrue(taskLists.get() > listed);
    }

    @Test
    public void anOrderBeyondTheBalanceIsRefused() {
        // A balance of 10 is below the 30-point price of g1's spec s1.
        point = 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodOrderDetailActivity.class)
                .putExtra("key_sold_good_id", "g1")
                .putExtra("key_exchange_type", 1)
                .putExtra(GoodOrderDetailActivity.KEY_SOLD_GOOD_DETAIL, detail("{\"name\":\"笔记本\",\"purchaseLimit\":2,"
                        + "\"specifications\":[{\"key\":\"s1\",\"leftQuantity\":5,\"pointPrice\":30,\"pointPromotion\":-1}]}"));
        GoodOrderDetailActivity order = Robolectric.buildActivity(GoodOrderDetailActivity.class, intent).setup().visible().get();
        TextView submit = order.findViewById(R.id.submitBtn);
        // With 10 points against a price of 30, the submit button reads 积分不足 and is disabled.
        assertEquals("积分不足", submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aStudyPointOrderWithoutAnAddressAsksForOneAndKeepsIt() {
        // Exchange type 2 pays in study points: the price is 3 against the 5 studyPoints in
        // currency-info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodOrderDetailActivity.class)
                .putExtra("key_sold_good_id", "g3")
                .putExtra("key_exchange_type", 2)
                .putExtra(GoodOrderDetailActivity.KEY_SOLD_GOOD_DETAIL, detail("{\"name\":\"台灯\",\"purchaseLimit\":1,"
                        + "\"specifications\":[{\"key\":\"s3\",\"leftQuantity\":5,\"studyPointPrice\":3,\"studyPointPromotion\":-1,"
                        + "\"studyCoinPriceFloat\":0,\"studyCoinPromotionFloat\":-1}]}"));
        GoodOrderDetailActivity order = Robolectric.buildActivity(GoodOrderDetailActivity.class, intent).setup().visible().get();
        // No address has been given yet, so submitting opens the address form for a result instead
        // of ordering.
        order.findViewById(R.id.submitBtn).performClick();
        Intent form = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(ReceInformationActivity.class.getName(), form.getComponent().getClassName());

        // Only the region is preset; the receiver, phone and street are typed in.
        Address region = JsonUtils.fromJson("{\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\"}", Address.class);
        ReceInformationActivity rece = Robolectric.buildActivity(ReceInformationActivity.class,
                form.putExtra("address", region)).setup().visible().get();
        ((EditText) rece.findViewById(R.id.receiverEt)).setText("张三");
        // With only the receiver filled in, saving must toast and post nothing.
        rece.findViewById(R.id.saveBtn).performClick();
        // no phone and street yet: nothing is sent
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());

        ((EditText) rece.findViewById(R.id.phoneEt)).setText("13800000001");
        ((EditText) rece.findViewById(R.id.addressEt)).setText("文三路1号");
        rece.findViewById(R.id.saveBtn).performClick();
        // The save posts to a consignee-address path, with the typed street in the body.
        assertTrue(posted.get(0), posted.get(0).contains("consignee-address") && posted.get(0).contains("文三路1号"));
        assertEquals(Activity.RESULT_OK, shadowOf(rece).getResultCode());
        // The returned address combines the preset region with the typed phone.
        Address saved = (Address) shadowOf(rece).getResultIntent().getSerializableExtra("address");
        assertEquals("西湖区", saved.getCounty());
        assertEquals("13800000001", saved.getPhone());
    }

    @Test
    public void anAddressTheFormReturnedIsOfferedAgainOnTheNextSubmit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodOrderDetailActivity.class)
                .putExtra("key_sold_good_id", "g3")
                .putExtra("key_exchange_type", 2)
                .putExtra(GoodOrderDetailActivity.KEY_SOLD_GOOD_DETAIL, detail("{\"name\":\"台灯\",\"purchaseLimit\":1,"
                        + "\"specifications\":[{\"key\":\"s3\",\"leftQuantity\":5,\"studyPointPrice\":3,\"studyPointPromotion\":-1,"
                        + "\"studyCoinPriceFloat\":0,\"studyCoinPromotionFloat\":-1}]}"));
        GoodOrderDetailActivity order = Robolectric.buildActivity(GoodOrderDetailActivity.class, intent).setup().visible().get();
        order.findViewById(R.id.submitBtn).performClick();
        Intent form = shadowOf(order).getNextStartedActivityForResult().intent;
        // A complete address, as the form would return it.
        Address address = JsonUtils.fromJson("{\"receiver\":\"张三\",\"phone\":\"13800000001\",\"province\":\"浙江\","
                + "\"city\":\"杭州\",\"county\":\"西湖区\",\"address\":\"文三路1号\"}", Address.class);
        // Delivers that address as the form's OK result; the dialog that then appears is dismissed
        // so the next submit can be watched alone.
        shadowOf(order).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("address", address));
        ShadowDialog.getLatestDialog().dismiss();

        // the confirm dialog comes back with that address; the form does not open again
        order.findViewById(R.id.submitBtn).performClick();
        assertNull(shadowOf(order).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
