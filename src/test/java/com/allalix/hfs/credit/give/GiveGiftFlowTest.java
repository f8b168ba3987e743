/*
 * Walks one gift from the gift list to the give screen on Robolectric, with a RoutedScreenServer
 * answering the gift catalog and class contacts. Each screen is built by hand from the intent the
 * previous one started, so the test checks every hand-off: the good code, the price shown, the
 * refusal when no classmate is chosen, and the classmate's nickname on the give screen.
 */
package com.allalix.hfs.credit.give;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.view.GiftListActivity;
import com.allalix.hfs.credit.give.view.GiveAndWishGiftActivity;
import com.allalix.hfs.credit.give.view.GiveSelectStudentActivity;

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
 * Giving a gift (the credit mall's gift list, GiftListActivity): a gift of the server's catalog
 * opens the classmate choice with its price; giving needs a chosen classmate, who is then shown
 * on the give screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveGiftFlowTest {

    /**
     * Answers the screens' requests; it is started for each test and stopped afterwards.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        // The catalog holds a single gift, code 2001, priced at 20 points with studyCoinCostFloat
        // -1.
        server.answer("/v2/point-mall/sold-good/tickets", 0, "",
                "{\"2001\":{\"name\":\"成绩分析报告\",\"pointCost\":20,\"studyCoinCostFloat\":-1}}");
        // One classmate, u2, whose nickName differs from studentName, so the last assertion can
        // tell which field the give screen shows.
        server.answer("/v2/mails/contact/class-contact", 0, "",
                "[{\"userId\":\"u2\",\"nickName\":\"小明\",\"studentName\":\"王明\"}]");
    }

    @After
    public void tearDown() throws Exception {
        // Clears stored preferences so state does not carry into the next test.
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null for rows that have no holder; the 1000x3000
     * box is tall enough for every row these tests read.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void aGiftGoesToTheChosenClassmate() {
        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class)).setup().visible().get();
        // Runs the queued main-thread work, which includes delivering the catalog answer to the
        // list, before its rows are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = laidOut(gifts.findViewById(R.id.giftListRv));
        // the header, then the catalog's one gift
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 1 is the gift, because position 0 is the header.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.choiceBtn).performClick();
        Intent choose = shadowOf(gifts).getNextStartedActivity();
        // The extra carries the catalog's key, 2001, so the selection screen knows which good it
        // is pricing.
        assertEquals(2001, choose.getIntExtra("virtual_good_code", 0));

        GiveSelectStudentActivity select = Robolectric.buildActivity(GiveSelectStudentActivity.class, choose)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The price text comes from pointCost 20.
        assertEquals("积分 20", ((TextView) select.findViewById(R.id.needCreditCountTv)).getText().toString());
        // With this catalog entry the alternative ("or") label stays hidden.
        assertEquals(View.GONE, select.findViewById(R.id.orTv).getVisibility());

        // Pressing give before choosing anyone must only toast, and no activity may start.
        select.findViewById(R.id.giveBtn).performClick();
        assertEquals("请选择同学", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(select).getNextStartedActivity());

        // Choosing the first and only classmate row makes the next give press go through.
        laidOut(select.findViewById(R.id.studentListRv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.giveBtn).performClick();
        Intent give = shadowOf(select).getNextStartedActivity();
        assertEquals(GiveAndWishGiftActivity.class.getName(), give.getComponent().getClassName());
        // from_key 0 is the value the selection screen sets when it opens the give screen.
        assertEquals(0, give.getIntExtra("from_key", -1));
        GiveAndWishGiftActivity giving = Robolectric.buildActivity(GiveAndWishGiftActivity.class, give)
                .setup().visible().get();
        // The screen shows the nickName, 小明, and not the studentName, 王明.
        assertEquals("小明", ((TextView) giving.findViewById(R.id.nicknameTv)).getText().toString());
    }
}
