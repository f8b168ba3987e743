/*
 * Sells study coins with the same layout, row layout and status texts as the membership page.
 * onCreate asks for the goods list, and onGetList builds a tappable row for each study-coin good.
 * pay sends an order of type STUDYCOIN without any coupon, and onPayment starts Alipay with the
 * returned argument. The status text is the only feedback, going from paying to paid or unpaid.
 */
package com.allalix.user.recharge.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.api.PayIml;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.presenter.ReChargeSubPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.mine.presenter.ReChargePresenter;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;

import kotlin.Unit;

/**
 * 学币充值 (the JS bridge's coinPay, the teacher comments' "去充值"): the study-coin goods of the
 * goods list, one row each; tapping a row makes the order and pays it with Alipay through PayIml,
 * in the plainest form of RechargeActivity (the older version's study-coin tab is not in the tree).
 */
@Route(path = "/user/activity/XueBiRechargeActivity")
public class XueBiRechargeActivity extends BaseActivity implements
        com.allalix.user.mine.presenter.PaymentContract.ReChargeView, PaymentContract.ReChargeSubView {

    /**
     * The only presenter kept, since each tap sends an order through it; the list presenter is
     * used once in onCreate and not stored.
     */
    private ReChargeSubPresenter subPresenter;
    private LinearLayout goodsView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recharge);
        YxTitleBar title = (YxTitleBar) findViewById(R.id.title);
        title.setTitle(R.string.xuebi_recharge_title);
        title.setLeftButton(R.drawable.nav_button_back2_selector, view -> finish());
        goodsView = (LinearLayout) findViewById(R.id.ll_goods);
        statusView = (TextView) findViewById(R.id.tv_pay_status);
        subPresenter = new ReChargeSubPresenter(this);
        new ReChargePresenter(this).loadGoodList();
    }

    @Override
    public void onGetList(GoodList goodList) {
        // Cleared first so a repeated load neither doubles the rows nor leaves old ones after an
        // empty answer.
        goodsView.removeAllViews();
        // Takes only the study-coin part of the goods list; a null list and an empty one both show
        // the no-goods text.
        List<GoodList.StudyCoins> coins = goodList == null ? null : goodList.getStudyCoins();
        if (coins == null || coins.isEmpty()) {
            statusView.setText(R.string.xuebi_recharge_no_goods);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (GoodList.StudyCoins coin : coins) {
            View row = inflater.inflate(R.layout.list_item_user_recharge_good, goodsView, false);
            ((TextView) row.findViewById(R.id.tv_good_name)).setText(coin.getName());
            ((TextView) row.findViewById(R.id.tv_good_cost)).setText(getString(R.string.recharge_cost, coin.getCost()));
            // Each listener captures its own coin, so a tap orders that row's good.
            row.setOnClickListener(v -> pay(coin));
            goodsView.addView(row);
        }
    }

    /**
     * Unlike the membership page, no coupon is added, so the request carries only the good, its
     * type and the pay channel.
     */
    private void pay(GoodList.StudyCoins coin) {
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo(coin.getNo());
        req.setGoodType(Good.STUDYCOIN.getValue());
        req.setPayThrough(PayTypeActivity.TYPE_ALIPAY);
        // Stays on paying until onPayment answers; taps in the meantime send further orders.
        statusView.setText(R.string.recharge_paying);
        subPresenter.payOrder(req);
    }

    @Override
    public void onPayment(YxHttpResult<PaymentsResult> result) {
        PaymentsResult data = result.getData();
        // No data or an empty Alipay argument shows unpaid and never opens Alipay.
        if (data == null || TextUtils.isEmpty(data.getAlipayArg())) {
            statusView.setText(R.string.recharge_unpaid);
            return;
        }
        // Each Kotlin listener must return Unit.INSTANCE. Success only updates the text, with no
        // member info refresh, and cancel and error share the unpaid text.
        new PayIml().setOnSuccessListener(() -> {
            statusView.setText(R.string.recharge_paid);
            return Unit.INSTANCE;
        }).setOnCancelListener(() -> {
            statusView.setText(R.string.recharge_unpaid);
            return Unit.INSTANCE;
        }).setOnErrorListener(code -> {
            statusView.setText(R.string.recharge_unpaid);
            return Unit.INSTANCE;
        }).startAlipayPay(data.getAlipayArg(), this);
    }

    /**
     * Required by the view interface; nothing on this page needs them.
     */
    @Override
    public void onGetMemberInfo(YxHttpResult<RePaymentInfo> result, String tag) {
    }

    @Override
    public void onGetMyReceivesCoupons(List<Coupons> couponsList) {
    }
}
