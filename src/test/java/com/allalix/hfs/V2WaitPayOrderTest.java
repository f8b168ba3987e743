/*
 * Shows the pay-degrade dialog for a timed-subsidy order through V2WaitPayOrder.payDegradeTip and
 * checks its texts, countdown and continue button. MemberTestServer makes requests run on the test
 * thread. The computation scheduler is swapped for a TestScheduler, so the countdown moves only
 * when the test moves that clock.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pay-degrade tip: an order with a timed subsidy shows the subsidy dialog with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class V2WaitPayOrderTest {

    private MemberTestServer server;
    /**
     * A virtual clock: work scheduled on computation runs only on triggerActions or advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = new MemberTestServer();
        // This must be in place before payDegradeTip subscribes, or the countdown would run on a
        // real computation thread. server.close() resets this hook as well.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void timedSubsidyCountsDownAndContinueGoesToPay() {
        server.answer("/v2/payments/degrade-tip", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"o2\",\"name\":\"半年卡\","
                + "\"cardType\":\"halfyear\",\"degradeType\":1,\"isDegrade\":true,\"minus\":10,\"original\":199,"
                + "\"cost\":189,\"remainTime\":90061,\"aid\":\"a2\"}}");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> paid = new ArrayList<>();
        // The callback receives the order id and aid. It is expected only from the continue
        // button.
        new V2WaitPayOrder(activity, false).payDegradeTip((id, aid) -> {
            paid.add(id + " " + aid);
            return kotlin.Unit.INSTANCE;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("半年卡", text(dialog, R.id.tvHeaderTip1));
        assertEquals("立减10元", text(dialog, R.id.tvMSubsidyPrice));
        // The subsidy tip shows 10%, the same number as the minus of 10 in the answer.
        assertEquals("限时补贴 10%", text(dialog, R.id.tvSubsidyTip));
        assertEquals("放弃补贴", text(dialog, R.id.cancelPayBtn));
        // For this order the per-day price is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDayPrice).getVisibility());

        // triggerActions runs only what is due at time 0, the first tick. remainTime 90061 s is 1
        // day (86400) + 1 hour (3600) + 1 minute (60) + 1 s, shown as 01 01:01:01.
        clock.triggerActions();
        assertEquals("01 01:01:01", text(dialog, R.id.tvDay) + " " + text(dialog, R.id.tvHour) + ":"
                + text(dialog, R.id.tvMin) + ":" + text(dialog, R.id.tvSecond));
        // After 61 s, 90061 − 61 = 90000 s, which is exactly 1 day and 1 hour, shown as 01
        // 01:00:00.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        assertEquals("01 01:00:00", text(dialog, R.id.tvDay) + " " + text(dialog, R.id.tvHour) + ":"
                + text(dialog, R.id.tvMin) + ":" + text(dialog, R.id.tvSecond));

        // Continue passes "o2 a2" to the callback exactly once and closes the dialog.
        dialog.findViewById(R.id.continuePayBtn).performClick();
        assertEquals(Collections.singletonList("o2 a2"), paid);
        assertFalse(dialog.isShowing());
    }
}
