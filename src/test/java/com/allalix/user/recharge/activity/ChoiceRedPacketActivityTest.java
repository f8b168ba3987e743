/*
 * Opens the red-packet choice screen the way the order page does: through its ARouter route
 * resolved by LogisticsCenter, with the receives-coupons path answered by the local server.
 * openFromTheOrderPage builds the Intent, lets the coupon reply arrive, and then measures and lays
 * out the RecyclerView by hand so its rows can be fetched by position. The tests then read rows
 * and checkboxes, tap a row, press back, and inspect the result Intent.
 */
package com.allalix.user.recharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.user.R;
import com.allalix.yxrequest.payments.entity.Coupons;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live-course order page opens the red-packet choice by its route with the coupon chosen so
 * far (as LiveOrderBaseActivity does): the user's received coupons are listed, that one checked;
 * the coupon tapped goes back on leaving; with no coupons the empty view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceRedPacketActivityTest {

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

    private ChoiceRedPacketActivity openFromTheOrderPage(Coupons chosen) {
        Postcard postcard = ARouter.getInstance().build("/user/activity/ChoiceRedPacketActivity");
        // completion resolves the route to its destination class, so getDestination below can name
        // the activity to build.
        LogisticsCenter.completion(postcard);
        // The extras mirror those the order page passes, including the coupon chosen so far under
        // red_packet_key, which is null when none has been chosen.
        Intent intent = new Intent(app, postcard.getDestination())
                .putExtra("fragment_good_type", 4)
                .putExtra("red_packet_key", chosen)
                .putExtra("", "g1");
        ChoiceRedPacketActivity choice = Robolectric.buildActivity(ChoiceRedPacketActivity.class, intent).setup().get();
        // Advances the main looper by 100 ms so the coupon reply can be delivered before the list
        // is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = choice.findViewById(R.id.lv_content);
        // Measuring and laying out the list by hand at 1080x1920 binds its rows, so
        // findViewByPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return choice;
    }

    @Test
    public void theTappedCouponGoesBack() {
        // Two coupons, c1 and c2, worth 10 and 20; row 1 should show 20 with the 元 suffix.
        server.answer("/v2/payments/coupons/receives", 0, "",
                "[{\"couponId\":\"c1\",\"discountType\":1,\"discountValue\":10,\"goodName\":\"会员\"},"
                        + "{\"couponId\":\"c2\",\"discountType\":1,\"discountValue\":20,\"goodName\":\"直播课\"}]");
        // Only couponId is set, so the check on row 0 shows that the chosen coupon is matched to
        // its row by that id.
        Coupons chosen = JsonUtils.fromJson("{\"couponId\":\"c1\"}", Coupons.class);
        ChoiceRedPacketActivity choice = openFromTheOrderPage(chosen);

        RecyclerView list = choice.findViewById(R.id.lv_content);
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("20元", ((TextView) second.findViewById(R.id.tv_red_packet_value)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.cb_red_packet_check)).isChecked());

        // Tapping row 1 replaces the choice; the coupon is returned only when back is pressed, as
        // extra_red_packet with RESULT_OK.
        second.performClick();
        choice.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        Coupons back = (Coupons) shadowOf(choice).getResultIntent().getSerializableExtra("extra_red_packet");
        assertEquals("c2", back.getCouponId());
    }

    @Test
    public void noCouponsShowTheEmptyView() {
        server.answer("/v2/payments/coupons/receives", 0, "", "[]");
        // A null chosen coupon is put into the Intent as a null extra.
        ChoiceRedPacketActivity choice = openFromTheOrderPage(null);

        assertEquals(View.VISIBLE, choice.findViewById(R.id.rl_no_data_red_packet).getVisibility());
        choice.onBackPressed();
        // Passes when the extra is absent and also when it is present but null, so either way of
        // returning no coupon is accepted.
        assertFalse(shadowOf(choice).getResultIntent().hasExtra("extra_red_packet")
                && shadowOf(choice).getResultIntent().getSerializableExtra("extra_red_packet") != null);
    }
}
