/*
 * Sells memberships. onCreate builds the page and asks the list presenter for goods. onGetList
 * turns each membership into a tappable row, pay sends the order through the sub presenter, and
 * onPayment hands the returned Alipay argument to PayIml. The status text is the page's only
 * feedback, moving from paying to paid or unpaid. The coupon read from the intent is held for the
 * page's life and added to every order.
 */
package com.allalix.user.recharge.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
 * 开通会员: the memberships on sale, one row each; tapping a row makes the order and pays it with
 * Alipay through PayIml. The old versions' tabs are not in the tree: extra_page 1, the study-coin
 * tab, hands over to the study-coin top-up /user/activity/XueBiRechargeActivity; other pages show
 * the memberships. extra_red_packet is the coupon the order uses.
 */
@Route(path = "/user/activity/RechargeActivity")
public class RechargeActivity extends BaseActivity implements
        com.allalix.user.mine.presenter.PaymentContract.ReChargeView, PaymentContract.ReChargeSubView {

    public static final String EXTRA_RED_PACKET = "extra_red_packet";
    public static final String EXTRA_PAGE = "extra_page";

    private ReChargePresenter presenter;
    private ReChargeSubPresenter subPresenter;
    private LinearLayout goodsView;
    private TextView statusView;
    /**
     * Null when the intent carries no coupon; orders then go out without a coupon id.
     */
    private Coupons redPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 1 leaves before setContentView and before the presenters exist, so this instance
        // loads no list and sets no view field.
        if (getIntent().getIntExtra(EXTRA_PAGE, 0) == 1) {
            ARouter.getInstance().build("/user/activity/XueBiRechargeActivity").navigation(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_recharge);
        YxTitleBar title = (YxTitleBar) findViewById(R.id.title);
        title.setTitle("开通会员");
        title.setLeftButton(R.drawable.nav_button_back2_selector, view -> finish());
        goodsView = (LinearLayout) findViewById(R.id.ll_goods);
        statusView = (TextView) findViewById(R.id.tv_pay_status);
        redPacket = (Coupons) getIntent().getSerializableExtra(EXTRA_RED_PACKET);
        presenter = new ReChargePresenter(this);
        subPresenter = new ReChargeSubPresenter(this);
        presenter.loadGoodList();
    }

    @Override
    public void onGetList(GoodList goodList) {
        // Clearing first stops a repeated load from doubling the rows, and stops an empty answer
        // from leaving old rows behind.
        goodsView.removeAllViews();
        List<GoodList.Memberships> memberships = goodList == null ? null : goodList.getMemberships();
        if (memberships == null || memberships.isEmpty()) {
            statusView.setText(R.string.recharge_no_goods);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (GoodList.Memberships membership : memberships) {
            // Inflated against the list to get its layout params but not attached, so the addView
            // below is what shows it.
            View row = inflater.inflate(R.layout.list_item_user_recharge_good, goodsView, false);
            ((TextView) row.findViewById(R.id.tv_good_name)).setText(membership.getName());
            ((TextView) row.findViewById(R.id.tv_good_cost)).setText(getString(R.string.recharge_cost, membership.getCost()));
            // Each listener captures its own membership, so a tap orders exactly that row's good.
            row.setOnClickListener(v -> pay(membership));
            goodsView.addView(row);
        }
    }

    private void pay(GoodList.Memberships membership) {
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo(membership.getNo());
        req.setGoodType(Good.MEMBERSHIP.getValue());
        req.setPayThrough(PayTypeActivity.TYPE_ALIPAY);
        if (redPacket != null) {
            req.setCouponId(redPacket.getCouponId());
        }
        // Stays on paying until onPayment answers; a second tap in the meantime sends another
        // order.
        statusView.setText(R.string.recharge_paying);
        subPresenter.payOrder(req);
    }

    @Override
    public void onPayment(YxHttpResult<PaymentsResult> result) {
        PaymentsResult data = result.getData();
        // A missing data object or an empty Alipay argument ends here as unpaid, without opening
        // Alipay.
        if (data == null || TextUtils.isEmpty(data.getAlipayArg())) {
            statusView.setText(R.string.recharge_unpaid);
            return;
        }
        // The listeners are Kotlin function types, so each Java lambda must return Unit.INSTANCE.
        // Cancel and error both show unpaid, and the error code is not used.
        new PayIml().setOnSuccessListener(() -> {
            statusView.setText(R.string.recharge_paid);
            // Asks for fresh member info with an empty tag; onGetMemberInfo in this class is
            // empty.
            presenter.refreshMemberInfo("");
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
     * Required by the view interface; both callbacks here leave the page unchanged.
     */
    @Override
    public void onGetMemberInfo(YxHttpResult<RePaymentInfo> result, String tag) {
    }

    @Override
    public void onGetMyReceivesCoupons(List<Coupons> couponsList) {
    }
}
