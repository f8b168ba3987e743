/*
 * Coupon wallet: lists the user's coupons, redeems a chosen one, and opens a code-entry dialog for
 * adding more. onCreate starts loadCoupons, and onResume refills the adapter from
 * RedPacketBusiness's stored coupons. onRequestSuccess dispatches by URL. A coupon list fills the
 * adapter. A coupon use updates UserPrefs according to the selected coupon's good type, posts
 * ReChargeEvent for memberships, and shows a success dialog. A member-code verification shows a
 * dialog, reloads payment info and dismisses the held dialog. Payment info is saved to UserPrefs.
 * CouponAdapter reports taps through onCouponSelected.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.RedPacketBusiness;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.membercenter.adapter.CouponAdapter;
import com.allalix.haofenshu.membercenter.adapter.NoticeLayoutManager;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.haofenshu.membercenter.enums.Good;
import com.allalix.haofenshu.mine.entity_v2.Coupons;
import com.allalix.haofenshu.mine.entity_v2.MemberCodeVerification;
import com.allalix.haofenshu.mine.entity_v2.RePaymentInfo;
import com.allalix.haofenshu.mine.presenter.MinePresenter;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxEditText;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Class description：红包
 */
public class MineRedPacketActivity extends BaseActivity implements View.OnClickListener, CouponAdapter.CouponSelectListener {

    RecyclerView recyclerView;
    CouponAdapter couponAdapter;
    ImageView addButton;
    /**
     * Built in the field initializer with this activity as its callback target, so it exists
     * before onCreate runs.
     */
    MinePresenter presenter = new MinePresenter(this);
    /**
     * Dismissed when a member-code verification succeeds; when it is null there is nothing to
     * dismiss.
     */
    DialogInterface dialog;
    /**
     * The coupon last passed to onCouponSelected; the coupon-use response branch reads its good
     * type.
     */
    private Coupons selectedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packets);
        YxTitleBar bar = (YxTitleBar) findViewById(R.id.title);
        bar.setTitle(R.string.mine_red_wallet);
        bar.setOnLeftButtonClickListener(new MineRedPacketBackListener(this));

        View descripText = findViewById(R.id.tv_red_packet_description);
        descripText.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        addButton = (ImageView) findViewById(R.id.iv_mine_outline_add);
        addButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new NoticeLayoutManager(this));
        recyclerView.setFocusable(false);
        couponAdapter = new CouponAdapter(this, this);
        couponAdapter.setEmptyView(findViewById(R.id.rl_no_data_red_packet));
        recyclerView.setAdapter(couponAdapter);
        presenter.loadCoupons();
    }

    @Override
    public <T> void onRequestSuccess(String requestUrl, YxHttpResult<T> result) {
        super.onRequestSuccess(requestUrl, result);
        //我的红包页面
        if (requestUrl.equals(YXServerAPI.couponReceivesUrl)) {
            couponAdapter.setCoupons((List<Coupons>) result.getData());
        }
        //使用红包
        if (requestUrl.equals(YXServerAPI.couponUsesUrl)) {
            // A membership coupon stores the UseCoupon response and posts ReChargeEvent("vip"),
            // which MemberCenterActivity answers by redrawing its status. Any other good type only
            // refreshes the study coin.
            if (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue()) {  //会员开通
                UserPrefs.saveUseCoupon((UseCoupon) result.getData());
                EventBus.getDefault().post(new ReChargeEvent("vip"));
            } else {
                UserPrefs.refreshStudyCoin();//学币开通
            }
            YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
            String tip1 = "";
            if (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue()){
                tip1 = "";
            }else if (selectedCoupon.getGoodType() == Good.STUDYCOIN.getValue()){
                tip1 = "";
            }
            String tip = "使用成功！快去体验好分数"+tip1+"";
            builder.setMessage(tip);
            builder.setPositiveButton(R.string.i_know, null);
            builder.create().show();
        }
        if (requestUrl.equals(YXServerAPI.memberCodeVerificationUrl)) {
            MemberCodeVerification codeVerification = (MemberCodeVerification) result.getData();
            com.allalix.ui.dialog.DialogHelper.createDialogBuilder(this, "")
                    .setPositiveButton(R.string.mine_personal_ok, null)
                    .create().show();
            // Fetches fresh payment info after a code is accepted; its response is saved in the
            // paymentInfoUrl branch below.
            new MinePresenter(MineRedPacketActivity.this).loadPaymentInfo();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (requestUrl.equals(YXServerAPI.paymentInfoUrl)) {
            UserPrefs.savePaymentInfo((RePaymentInfo) result.getData());
        }
    }

    @Override
    public void onRequestFailure(String requestUrl, YxHttpResult result) {
        super.onRequestFailure(requestUrl, result);
        // Every failed request, whatever its URL, shows the result's message.
        result.showMessage(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen. It first shows
        // RedPacketBusiness's coupons, which the network list replaces when it arrives.
        couponAdapter.setCoupons(RedPacketBusiness.getInstance().getCoupons());
    }

    private void showProgress(boolean show) {
        findViewById(R.id.rl_progress_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNoNetwork(boolean show) {
        findViewById(R.id.rl_no_network_list).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_outline_add:
                // Code entry needs a stored student id; without one the user sees only a toast.
                if (!UserPrefs.getStudentId().isEmpty()) {
                    View codeView = LayoutInflater.from(this).inflate(R.layout.view_outline_purchase_input, null);
                    final YxEditText etPchPsw = (YxEditText) codeView.findViewById(R.id.et_purchasecard_psw);
                    YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
                    builder.setContentView(codeView);
                    builder.setTitle(R.string.outlinepurchase);
                    builder.setNegativeButton(R.string.cancel, new PurchaseCancelListener(this));
                    // The confirm listener receives the input field so it can read the entered
                    // code.
                    builder.setPositiveButton(R.string.confirm, new PurchaseConfirmListener(this, etPchPsw));
                    // Because the dialog cannot be cancelled, only the cancel and confirm
                    // listeners can close it.
                    builder.setCancelable(false);//不让dialog dismiss
                    builder.create().show();
                } else {
                    Toast.makeText(this, "请先绑定学生", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_red_packet_description:
                MobclickAgent.onEvent(this, "click_wallet_packet_instruction");
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("url", "");
                startActivity(webIntent);
                break;
        }
    }

    @Override
    public void onCouponSelected(Coupons coupon) {
        // Starts the use request by coupon id and records the coupon, so the couponUsesUrl branch
        // can tell membership coupons from study-coin coupons.
        presenter.useCoupon(coupon.getCouponId());
        selectedCoupon = coupon;
    }
}
