/*
 * Checks the order list's ViewPager tabs against a RoutedScreenServer. The first test answers the
 * charge-records route with two orders, builds the screen, idles the looper and reads the list of
 * the 全部 page's fragment. Each tab's request is recognised by a status query parameter in the
 * asked paths: the first page sends status=1 and the second status=2. The second test recreates
 * the activity so its fragments come back from saved state, then checks that selecting a tab still
 * loads that tab's orders.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;
import com.allalix.user.mine.fragment.PayOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * "My orders": the screen opens on 全部, which asks the server for its status (1) and lists the
 * orders it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPayOrderListActivityTest {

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
    public void theScreenOpensOnAllListingTheServersOrders() {
        // Two orders in the reply must give two list items, whatever their status, since the 全部
        // page shows them all.
        server.answer("/v2/payments/charge-records", 0, "",
                "[{\"id\":\"o1\",\"status\":2,\"good\":2,\"cashAmount\":30,\"payThrough\":11},"
                        + "{\"id\":\"o2\",\"status\":3,\"good\":1,\"cashAmount\":98,\"payThrough\":14}]");
        MyPayOrderListActivity activity = Robolectric.buildActivity(MyPayOrderListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));

        // instantiateItem returns the fragment the pager already created for page 0, so its view
        // and list are already filled.
        PayOrderFragment all = (PayOrderFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = all.getView().findViewById(R.id.orderRV);
        assertEquals(2, list.getAdapter().getItemCount());
        // The asked paths are the failure message, so a failing run shows which requests were
        // actually sent.
        assertTrue(server.asked.toString(), server.asked.stream()
                .anyMatch(p -> p.startsWith("/v2/payments/charge-records") && p.contains("status=1")));
    }

    @Test
    public void aTabRestoredWithTheScreenLoadsItsOrdersWhenSelected() {
        ActivityController<MyPayOrderListActivity> controller =
                Robolectric.buildActivity(MyPayOrderListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the pager's fragments are restored from
        // saved state instead of being newly created.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only requests sent after this point, when the tab is selected, count toward the check
        // below.
        server.asked.clear();

        ViewPager pager = controller.get().findViewById(R.id.pager);
        // The pager is given a size and layout before the page change, so the page switch runs on
        // a laid-out pager.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.asked.toString(), server.asked.stream()
                .anyMatch(p -> p.startsWith("/v2/payments/charge-records") && p.contains("status=2")));
    }
}
