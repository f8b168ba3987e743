/*
 * Drives CreditConsumeActivity the way a locked feature reaches it. A bare BaseActivity subscribes
 * to a ConsumeActivityApi call obtained from ARouter, that call starts the consume screen for a
 * result, and the test builds the screen from the captured intent. A RoutedScreenServer always
 * answers currency info, and each test registers its own tickets and exchange or PK answers. The
 * values the caller's Flowable emits are collected in results, which shows whether the caller gets
 * the server's success once the screen's result is handed back.
 */
package com.allalix.user.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.Flowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A locked function (the score report's rank analysis) goes through /api_user/consume to the
 * unlock screen: a held ticket is used and the caller gets the server's success; without enough
 * credits nothing is bought; a refused use keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditConsumeActivityTest {

    /**
     * The %d fills owningCount: 1 gives the screen a ticket to use, and 0 leaves it with none;
     * pointCost is 10.
     */
    private static final String TICKET = "{\"2001\":{\"name\":\"成绩分析券\",\"owningCount\":%d,\"pointCost\":10,"
            + "\"soldGood\":\"g1\",\"specificationKey\":\"k1\",\"studyCoinCostFloat\":2.0}}";

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the caller's subscription, one entry per value its Flowable emits.
     */
    private final List<YxHttpResult> results = new ArrayList<>();
    /**
     * Set by open in each test, then used by the API lambdas and by receiveResult.
     */
    private BaseActivity caller;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // Five points, fewer than the ticket's pointCost of 10, which is why the buy path in the
        // second test makes no purchase.
        server.answer("/v2/point-mall/currency-info", 0, "", "{\"point\":5,\"studyCoinFloat\":1.0}");
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private boolean asked(String path) {
        // Prefix match, so a query string or trailing segment after the path still counts.
        return server.asked.stream().anyMatch(p -> p.startsWith(path));
    }

    private CreditConsumeActivity openFromALockedFunction() {
        // Passes the caller activity, the exam-analysis function code and the data key e1.
        return open(api -> api.consumeByDataKey(caller, VirtualGoodCode.FUNCTION_EXAM_ANALYSIS, "e1"));
    }

    private CreditConsumeActivity open(Function<ConsumeActivityApi, Flowable<YxHttpResult>> call) {
        caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ConsumeActivityApi api = ARouter.getInstance().navigation(ConsumeActivityApi.class);
        // The subscription is tied to the caller's disposables. Its values land in results after
        // the caller receives the consume screen's result.
        caller.addDisposable(call.apply(api).subscribe(results::add));
        // The API is expected to start the consume screen for a result from the caller; the intent
        // is kept so it can be passed back through receiveResult.
        started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(CreditConsumeActivity.class.getName(), started.getComponent().getClassName());
        CreditConsumeActivity screen = Robolectric.buildActivity(CreditConsumeActivity.class, started).setup().get();
        // Lets the screen's ticket and currency requests be answered and shown before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aHeldTicketUnlocksAndTheCallerGetsTheSuccess() {
        server.answer("/v2/point-mall/sold-good/tickets", 0, "", String.format(TICKET, 1));
        server.answer("/v2/point-mall/exchange/service", 0, "", "null");
        CreditConsumeActivity screen = openFromALockedFunction();
        // The owning count of 1 from the ticket reply is shown as 已有 1 张.
        assertEquals("已有 1 张", ((TextView) screen.findViewById(R.id.tv_ticket_owning)).getText().toString());

        screen.findViewById(R.id.btn_use_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The result is passed back by hand, since the two built activities are not linked; only
        // then does the caller's Flowable emit the success.
        shadowOf(caller).receiveResult(started,
                Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
    }

    @Test
    public void withoutEnoughCreditsNothingIsBoughtAndARefusedUseKeepsTheScreen() {
        server.answer("/v2/point-mall/sold-good/tickets", 0, "", String.format(TICKET, 0));
        // The exchange refuses with code 8701, and the screen is expected to stay open after the
        // refusal.
        server.answer("/v2/point-mall/exchange/service", 8701, "none", "null");
        CreditConsumeActivity screen = openFromALockedFunction();
        // ConfigInfo holds the 5 points from the currency reply once the screen has loaded.
        assertEquals(5, ConfigInfo.getPoint());

        screen.findViewById(R.id.btn_buy_credit).performClick();
        // With 5 points against a cost of 10, buying only opens a dialog, and no purchase request
        // reaches the server.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YxAlertDialog);
        assertFalse(asked("/v2/point-mall/exchange/sold-good"));

        screen.findViewById(R.id.btn_use_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is 无可使用的券 rather than the refusal's msg "none", and the screen stays open.
        assertEquals("无可使用的券", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCardUsedOnAPkJoinsThatPk() {
        // An empty ticket map; here the use goes to the PK's join path rather than to the
        // exchange.
        server.answer("/v2/point-mall/sold-good/tickets", 0, "", "{}");
        server.answer("/v2/practices/pk1/join-pk", 0, "", "{\"id\":\"p1\"}");
        CreditConsumeActivity screen = open(api -> api.joinPk(caller, "pk1"));

        screen.findViewById(R.id.btn_use_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The join path carries the PK id pk1, and the screen closes after joining.
        assertTrue(asked("/v2/practices/pk1/join-pk"));
        assertTrue(screen.isFinishing());
    }
}
