/*
 * Lets the user pick one coupon and hands the choice back to the calling screen. onCreate builds
 * the list with a ChoiceRedPacketAdapter, preselects the coupon passed under RED_PACKET_KEY, and
 * starts the coupon load through MinePresenter. When the coupon-list response arrives,
 * onRequestSuccess fills the adapter. Pressing back returns the adapter's current selection under
 * "extra_red_packet" with RESULT_OK.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.membercenter.adapter.ChoiceRedPacketAdapter;
import com.allalix.haofenshu.mine.entity_v2.Coupons;
import com.allalix.haofenshu.mine.presenter.MinePresenter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;

import java.util.List;

/**
 * 选择红包
 */
public class ChoiceRedPacketActivity extends BaseActivity {
    /**
     * Extra key under which the caller passes the currently chosen Coupons, so the adapter can
     * show it as already selected.
     */
    public static final String RED_PACKET_KEY = "red_packet_key";
    public static final String EMPTY_STRING = "";
    ChoiceRedPacketAdapter couponAdapter;
    RecyclerView recyclerView;
    private String intentValue = EMPTY_STRING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_redpacket);
        intentValue = getIntent().getStringExtra(EMPTY_STRING);
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(EMPTY_STRING);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new ChoiceRedPacketBackListener(this));
        //RecyclerView 设置线性布局
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new ChoiceRedPacketAdapter(this, intentValue);
        // getSerializableExtra returns null when the extra is absent, and that null is handed to
        // the adapter unchanged.
        couponAdapter.setSelectedCoupon((Coupons) getIntent().getSerializableExtra(RED_PACKET_KEY));
        couponAdapter.setEmptyView(findViewById(R.id.rl_no_data_red_packet));
        recyclerView.setAdapter(couponAdapter);
        MinePresenter minePresenter = new MinePresenter(this);
        // The response comes back through onRequestSuccess, matched on couponReceivesUrl. The
        // adapter has to be set up before this call because that handler writes into it.
        minePresenter.loadCoupons();
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK on every back press, not only after the user changes the
        // selection, and it carries whatever the adapter currently holds as selected.
        Intent data = new Intent();
        data.putExtra("extra_red_packet", couponAdapter.getSelectedCoupon());
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public <T> void onRequestSuccess(String requestUrl, YxHttpResult<T> result) {
        super.onRequestSuccess(requestUrl, result);
        //我的红包页面
        if (requestUrl.equals(YXServerAPI.couponReceivesUrl)) {
            // Unchecked cast: for this URL the generic result is assumed to hold a List<Coupons>.
            // Responses for any other URL only reach the base class.
            couponAdapter.setCoupons((List<Coupons>) result.getData());
        }
    }

    private void showProgress(boolean show) {
        findViewById(R.id.rl_progress_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNoNetwork(boolean show) {
        findViewById(R.id.rl_no_network_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
