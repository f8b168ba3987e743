/*
 * Lets the user pick one coupon: the intent supplies a good number, a good type and any coupon
 * already chosen, and RedPacketAdapter starts from them. The presenter loads the user's received
 * coupons into the adapter. Leaving by the title's back button or the system back key returns
 * RESULT_OK with the adapter's selection under "extra_red_packet", the same key that
 * RechargeActivity reads its red packet from.
 */
package com.allalix.user.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.presenter.ChoiceRedPacketPresenter;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.yxrequest.payments.entity.Coupons;

import java.util.List;

/**
 * 选择红包界面
 */
@Route(path = "/user/activity/ChoiceRedPacketActivity")
public class ChoiceRedPacketActivity extends BaseActivity implements
        PaymentContract.ChoiceRedPacketView {

    /**
     * Intent keys for the preselected coupon, the good number and the good type; the coupon
     * travels as a Serializable.
     */
    public static final String RED_PACKET_KEY = "red_packet_key";
    public static final String GOOD_NO_KEY = "fragment_goodno";
    public static final String GOOD_TYPE_KEY = "fragment_good_type";
    RedPacketAdapter adapter;
    private String goodNo = "";
    RecyclerView recyclerView;
    private int goodType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("wd_hbyh_self_in");
        setContentView(R.layout.activity_choice_redpacket);
        YxTitleBar title = (YxTitleBar) findViewById(R.id.title);
        goodNo = getIntent().getStringExtra(GOOD_NO_KEY);
        // -1 when the launcher sent no type; both values go to the adapter unchanged.
        goodType = getIntent().getIntExtra(GOOD_TYPE_KEY, -1);
        title.setTitle("红包或优惠");
        title.setLeftButton(
                R.drawable.nav_button_back2_selector,
                view -> returnSelectedRedPacket(view));
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new RedPacketAdapter(this, goodType, goodNo);
        adapter.setSelectedPacket((Coupons) getIntent().getSerializableExtra(RED_PACKET_KEY));
        adapter.setEmptyView(findViewById(R.id.rl_no_data_red_packet));
        recyclerView.setAdapter(adapter);
        showProgress("正在加载...");
        // The presenter is not kept in a field; its result comes back through
        // onGetMyReceivesCoupons, which also dismisses the progress shown just above.
        new ChoiceRedPacketPresenter(this).getMyReceivedCoupons();
    }

    /**
     * 返回选择的礼券
     */
    private void returnSelectedRedPacket(View v) {
        Intent data = new Intent();
        data.putExtra("extra_red_packet", adapter.getSelectedPacket());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 返回选择的礼券
     */
    @Override
    public void onBackPressed() {
        // Sets the same result as the title button before super.onBackPressed finishes, so the
        // caller gets the current selection either way.
        Intent data = new Intent();
        data.putExtra("extra_red_packet", adapter.getSelectedPacket());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * These two helpers toggle the list-area progress and no-network layouts by id.
     */
    private void setProgressVisible(boolean visible) {
        findViewById(R.id.rl_progress_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setNoNetworkVisible(boolean visible) {
        findViewById(R.id.rl_no_network_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMyReceivesCoupons(List<Coupons> list) {
        adapter.setData(list);
        dismissProgress();
    }


}
