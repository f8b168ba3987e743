/*
 * Follows prize pages from IntentHelpImpl.openPrizePage to the screens they lead to. A prize of a
 * given type is parsed from JSON and opened from a bare host activity, and the intent that host
 * started is built as the next activity. The upgrade page's button is driven by calling the
 * JavaScript interface registered under "HFS" directly, and the purchase screen's list is polled
 * until the server's goods-list reply arrives. setUp starts the RoutedScreenServer before each
 * test, and tearDown clears preferences and stops it.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.haofenshu.impl.IntentHelpImpl;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.ui.AdvancedWebView;
import com.allalix.user.R;
import com.allalix.user.recharge.activity.RechargeActivity;
import com.allalix.yxrequest.activities.entity.Prize;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trial-upgrade prize opens the member-upgrade page (IntentHelpImpl.openPrizePage); the page's
 * upgrade button opens the membership purchase, which lists the server's memberships. A coupon
 * prize opens the red-packet share page, whose title button opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberUpgradeActivityTest {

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

    /**
     * openPrize returns whatever intent openPrizePage started on the host; type 1 leads to
     * MemberUpgradeActivity and type 2 to RedPacketShareActivity in the tests below.
     */
    private Intent openPrize(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Prize prize = new Gson().fromJson("{\"type\":" + type + ",\"name\":\"会员升级\"}", Prize.class);
        new IntentHelpImpl().openPrizePage(host, prize);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void upgradeButtonOpensThePurchaseWithTheServersMemberships() throws Exception {
        // The goods-list answer is set before RechargeActivity is built, so the request it makes
        // on creation gets this one membership.
        server.answer("/v2/payments/goods-list", 0, "",
                "{\"memberships\":[{\"name\":\"年度会员\",\"no\":\"m12\",\"cost\":198,\"subGoodNo\":[]}]}");
        Intent intent = openPrize(1);
        assertEquals(MemberUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("#/tasteUpgrade"));

        MemberUpgradeActivity upgrade = Robolectric.buildActivity(MemberUpgradeActivity.class, intent).setup().get();
        AdvancedWebView page = upgrade.findViewById(R.id.webview);
        // The web view must have loaded exactly the URL carried by the intent, fragment route
        // included.
        assertEquals(intent.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        ((CommonJsInterface) shadowOf(page).getJavascriptInterface("HFS")).upgradeFirst();

        // Calling upgradeFirst stands for the page's own button tap and must start
        // RechargeActivity.
        Intent next = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        LinearLayout goods = recharge.findViewById(R.id.ll_goods);
        // The goods reply arrives off the main thread, so this waits in real time and advances the
        // looper, up to 100 rounds of 50 ms (about 5 seconds), until a row appears.
        for (int i = 0; i < 100 && goods.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One row per membership in the reply: one membership, one row, named from its "name"
        // field.
        assertEquals(1, goods.getChildCount());
        assertEquals("年度会员", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_good_name)).getText().toString());
    }

    @Test
    public void couponPrizeOpensTheSharePageWhoseTitleOpensTheWallet() {
        Intent intent = openPrize(2);
        assertEquals(RedPacketShareActivity.class.getName(), intent.getComponent().getClassName());

        RedPacketShareActivity share = Robolectric.buildActivity(RedPacketShareActivity.class, intent).setup().get();
        ((com.allalix.ui.YxTitleBar) share.findViewById(R.id.title)).getRightTv().performClick();

        // The title bar's right-hand text is the wallet entry.
        assertEquals(WalletActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
