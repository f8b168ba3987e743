package com.allalix.haofenshu.mine.wallet;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.db.CouponRepository;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.membercenter.enums.Good;
import com.allalix.haofenshu.mine.contract.RechargeContract;
import com.allalix.haofenshu.mine.presenter.RechargePresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.ui.dialog.DialogUtils;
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
public class WalletActivity extends BaseActivity implements RechargeContract.WalletView, WalletAdapter.ScoreEvaluationPresenter {

    WalletAdapter adapter;
    RecyclerView recyclerView;


    private YxTitleBar titleBar;
    private RechargeContract.Presenter presenter;

    private Coupons selectedCoupon;

    public static boolean shouldRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setPageName("");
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



    private void loadData() {
        showProgress("");
        presenter.loadCoupons();
        presenter.loadRePaymentInfo();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefresh) {
            adapter.setCoupons(CouponRepository.getInstance().getCoupons());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shouldRefresh = false;
    }

    @Override
    public void onCouponSelected(Coupons coupons) {
        selectedCoupon = coupons;
        showProgress("");
        presenter.useCoupon(coupons.getCouponId());
    }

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
            if (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue()) {
                AppConfig.saveMemberInfo(useCoupon);
                EventBus.getDefault().post(new ReChargeEvent("vip"));
            } else {
                AppConfig.refreshPaymentState();
            }
            ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
            builder.setMessage("使用成功！快去体验好分数" + (selectedCoupon.getGoodType() == Good.MEMBERSHIP.getValue() ? "" :
                    (selectedCoupon.getGoodType() == Good.STUDYCOIN.getValue() ? "" : "")) + "");
            builder.setPositiveButton(R.string.i_know, null);
            builder.create().show();
        }
    }


    @Override
    public void onMemberCodeVerified(MemberCodeVerification payment) {
        DialogUtils.createAlert(this, "")
                .setPositiveButton(R.string.mine_personal_ok, null).create().show();
        presenter.loadRePaymentInfo();
    }


}
