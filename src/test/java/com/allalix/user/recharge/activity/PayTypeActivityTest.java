/*
 * Checks the pay-type choice screen, opened through its ARouter route with page_type
 * good_type_live. A channel saved through HfsCommonPref for that page type must come back as the
 * checked row. The rows are laid out by hand so they can be fetched by position, and tapping one
 * returns its channel id and finishes the screen. tearDown clears the prefs so the saved channel
 * does not carry into other tests.
 */
package com.allalix.user.recharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live-course order page opens the pay-type choice by its route (as LiveOrderBaseActivity
 * does): the channel last chosen for that page is checked, and the row tapped goes back as the
 * channel id.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest {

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
    public void theSavedChannelIsCheckedAndTheTappedOneGoesBack() {
        // The saved channel is keyed by page type, so the Intent below must carry the same
        // "good_type_live" for Alipay to show as checked.
        HfsCommonPref.savePayType(PayTypeActivity.TYPE_ALIPAY, "good_type_live");
        Postcard postcard = ARouter.getInstance().build("/user/activity/PayTypeActivity");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(app, postcard.getDestination()).putExtra("page_type", "good_type_live");
        PayTypeActivity choice = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();

        RecyclerView list = choice.findViewById(R.id.lv_content);
        // Measuring and laying out by hand at 1080x1920 binds the rows, so findViewByPosition can
        // return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The asserts fix the row order as Alipay first and WeChat second.
        View alipay = list.getLayoutManager().findViewByPosition(0);
        View wechat = list.getLayoutManager().findViewByPosition(1);
        assertEquals("支付宝", ((TextView) alipay.findViewById(R.id.tv_paytype_name)).getText().toString());
        assertTrue(((CheckBox) alipay.findViewById(R.id.cb_paytype_check)).isChecked());
        assertFalse(((CheckBox) wechat.findViewById(R.id.cb_paytype_check)).isChecked());

        // A tap alone sets RESULT_OK, puts the channel id under value_paytype and finishes the
        // screen; no back press is needed.
        wechat.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // -1 is what getIntExtra returns when the extra is missing.
        assertEquals(PayTypeActivity.TYPE_WECHAT, shadowOf(choice).getResultIntent().getIntExtra("value_paytype", -1));
        assertTrue(choice.isFinishing());
    }
}
