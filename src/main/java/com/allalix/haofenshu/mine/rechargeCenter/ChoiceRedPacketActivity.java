package com.allalix.haofenshu.mine.rechargeCenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ChoiceRedPacketBinding;
import com.allalix.haofenshu.mine.contract.RechargeContract;
import com.allalix.haofenshu.mine.presenter.RechargePresenter;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.yxrequest.payments.entity.Coupons;

import java.util.List;

/**
 * 选择红包界面
 */
public class ChoiceRedPacketActivity extends BaseActivity implements
        RechargeContract.RedPacketView {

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
        trackPage("wd_hbyh_self_in");
        ChoiceRedPacketBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_choice_redpacket);
        goodNo = getIntent().getStringExtra(GOOD_NO_KEY);
        goodType = getIntent().getIntExtra(GOOD_TYPE_KEY, -1);
        binding.title.setTitle("红包或优惠");
        binding.title.showLeftIcon(
                R.drawable.nav_button_back2_selector,
                view -> returnSelectedRedPacket(view));
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new RedPacketAdapter(this, goodType, goodNo);
        adapter.setSelectedPacket((Coupons) getIntent().getSerializableExtra(RED_PACKET_KEY));
        adapter.setEmptyView(findViewById(R.id.rl_no_data_red_packet));
        recyclerView.setAdapter(adapter);
        showLoading("正在加载...");
        new RechargePresenter(this).loadCoupons();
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
        Intent data = new Intent();
        data.putExtra("extra_red_packet", adapter.getSelectedPacket());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private void setProgressVisible(boolean visible) {
        findViewById(R.id.rl_progress_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setNoNetworkVisible(boolean visible) {
        findViewById(R.id.rl_no_network_list).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRedPacketsLoaded(List<Coupons> list) {
        adapter.setData(list);
        hideLoading();
    }


}
