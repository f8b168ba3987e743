/*
 * Lists the user's coupons together with repayment and membership info, and lets the user redeem
 * coupons or member codes. loadData shows progress and asks the RechargePresenter for coupons and
 * repayment info; the answers come back through onCouponsLoaded and onRePaymentInfo, which feed
 * the WalletAdapter. Choosing a coupon in the adapter calls onCouponSelected, which remembers that
 * coupon. onCouponUsed then checks its good type: a membership coupon is saved to HfsCommonPref
 * and announced with a ReChargeEvent, while any other type reloads repayment info. The static
 * shouldRefresh flag makes onResume reload the coupons when it is set.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.mine.adapter.WalletAdapter;
import com.allalix.user.mine.presenter.RechargeContract;
import com.allalix.user.mine.presenter.RechargePresenter;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * [我的钱包]
 * <p>
 */
@Route(path = "/user/activity/WalletActivity")
public class WalletActivity extends BaseActivity implements RechargeContract.WalletView, WalletAdapter.ScoreEvaluationPresenter {

    /**
     * The adapter gets this activity twice: as context and as the ScoreEvaluationPresenter it
     * calls back when a coupon is chosen.
     */
    WalletAdapter adapter;
    RecyclerView recyclerView;


    private YxTitleBar titleBar;
    private RechargeContract.Presenter presenter;

    private Coupons selectedCoupon;

    /**
     * Static, so it is shared by every instance. It is cleared in onCreate and onDestroy, and it
     * is read only in onResume.
     */
    public static boolean shouldRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setEventId("");
        // Cleared here because onCreate already loads everything below, so a leftover true from an
        // earlier instance would only cause a second coupon request on the first resume.
        shouldRefresh = false;
        initViews();
        presenter = new RechargePresenter(this);
        loadData();
    }

    private void initViews() {
        initTitleBar();
        recyclerView = (RecyclerView) findViewById(R.id.lv_content_list);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new WalletAdapter(this, this);
        adapter.setEmptyView(findViewById(R.id.rl_no_data_red_packet));
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle(R.string.mine_red_wallet);
        titleBar.setOnLeftButtonClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v){
        finish();
    }



    /** Reloads the coupons and the membership (an activated score-report card changes them). */
    public void updateData() {
        loadData();
    }

    private void loadData() {
        // Only onCouponsLoaded dismisses this indicator; onRePaymentInfo leaves it alone.
        showProgress("");
        presenter.loadCoupons();
        presenter.loadRePaymentInfo();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefresh) {
            // Reloads coupons only, without a progress indicator; repayment info is not requested
            // again here.
            presenter.loadCoupons();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shouldRefresh = false;
    }

    @Override
    public void onCouponSelected(Coupons coupons) {
        // Kept so onCouponUsed can read the good type of the coupon the reply belongs to.
        selectedCoupon = coupons;
        showProgress("");
        // The indicator shown above is dismissed at the start of onCouponUsed.
        presenter.useCoupon(coupons.getCouponId());
    }

    /**
     * Sends the typed code for verification with no progress indicator; the reply arrives in
     * onMemberCodeVerified.
     */
    public void useCouponCode(String couponCode) {
        presenter.verifyMemberCode(couponCode);
    }

    @Override
    public void onCouponsLoaded(List<Coupons> coupons) {
        dismissProgress();
        adapter.setCoupons(coupons);
    }

    @Override
    public void onRePaymentInfo(RePaymentInfo rePaymentInfo) {
        if (rePaymentInfo != null) {
            adapter.setRePaymentInfo(rePaymentInfo);
        }

    }


    @Override
    public void onCouponUsed(UseCoupon useCoupon) {
        dismissProgress();
        if (useCoupon != null) {
            // A membership coupon is stored and broadcast as a "vip" ReChargeEvent; any other good
            // type instead refreshes the repayment info the adapter shows.
            if (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue()) {
                HfsCommonPref.saveUseCoupon(useCoupon);
                EventBus.getDefault().post(new ReChargeEvent("vip"));
            } else {
                presenter.loadRePaymentInfo();
            }
            YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
            // The nested conditional picks a text by the selected coupon's good type, with
            // separate cases for membership, study coin and everything else.
            builder.setMessage("使用成功！快去体验好分数" + (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue() ? "" :
                    (selectedCoupon.getGoodType() == Good.STUDYCOIN.getValue() ? "" : "")) + "");
            builder.setPositiveButton(R.string.i_know, null);
            builder.create().show();
        }
    }


    @Override
    public void onMemberCodeVerified(MemberCodeVerification payment) {
        new YxAlertDialog.Builder(this).setMessage("")
                .setPositiveButton(R.string.mine_personal_ok, null).create().show();
        // The verification result itself is not read; repayment info is reloaded so the list
        // reflects the redeemed code.
        presenter.loadRePaymentInfo();
    }


}
