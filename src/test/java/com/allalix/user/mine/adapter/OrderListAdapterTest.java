/*
 * Binds two Gson-built charge records into one reused view holder of OrderListAdapter and reads
 * its views. The unpaid record shows the pay button, and a click on it reaches the listener's
 * onPayClick with that record. The completed record hides the button and shows the finish icon.
 */
package com.allalix.user.mine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The "my orders" rows: an unpaid order offers paying (the tap goes to the tab with its record),
 * a completed one shows the finished mark and no pay button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    /**
     * Set by the listener's onPayClick so the test can compare it by identity.
     */
    private ChargeRecords paid;

    @Test
    public void anUnpaidOrderOffersPayingAndAPaidOneShowsFinished() {
        Application app = RuntimeEnvironment.getApplication();
        ChargeRecords unpaid = new Gson().fromJson("{\"id\":\"o1\",\"status\":2,\"good\":2,\"cashAmount\":30,\"payThrough\":11}", ChargeRecords.class);
        ChargeRecords done = new Gson().fromJson("{\"id\":\"o2\",\"status\":3,\"good\":1,\"cashAmount\":98,\"payThrough\":14}", ChargeRecords.class);
        OrderListAdapter adapter = new OrderListAdapter(app, new OrderListAdapter.OnItemClickListener() {
            @Override public void deletePayment(int position, ChargeRecords chargeRecords) { }
            @Override public void onItemClick(int position, ChargeRecords chargeRecords) { }
            @Override public void onPayClick(int position, ChargeRecords chargeRecords) { paid = chargeRecords; }
        });
        adapter.setData(Arrays.asList(unpaid, done));

        // The FrameLayout only supplies a parent for inflation; view type 0.
        OrderListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.toPayButton.getVisibility());
        assertEquals("未付款", row.payStatusText.getText().toString());
        assertEquals("需支付: ", row.payMoneyDsText.getText().toString());
        assertEquals("学币", row.payNameText.getText().toString());
        // The click must go straight to onPayClick, because the other two listener methods do
        // nothing.
        row.toPayButton.performClick();
        // assertSame: the listener receives the bound record itself.
        assertSame(unpaid, paid);

        // Rebinding the same holder checks that visibility is set both ways, not only switched on.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.toPayButton.getVisibility());
        assertEquals(View.VISIBLE, row.payFinishIcon.getVisibility());
        assertEquals("实付款: ", row.payMoneyDsText.getText().toString());
    }
}
