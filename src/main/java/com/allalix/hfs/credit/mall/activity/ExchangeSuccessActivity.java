/*
 * Shows the outcome of a mall exchange, using intent extras for the amount spent, the point type
 * used and the success or failure flag. onCreate reads the extras and writes the spent and
 * remaining line from the CreditPref balances. It sets the visibility of the tip and the wallet
 * button for the point type and wires both buttons. It then calls showSuccess or showFailure,
 * which overwrite the title, tip text and image. Because that call comes after the type branch,
 * showFailure's visibility changes override the branch.
 */
package com.allalix.hfs.credit.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.enums.PointPayThrough;
import com.allalix.utils.CommonUtils;

public class ExchangeSuccessActivity extends Activity {
    float usedAmount;
    int exchangeType;
    int exchangeResult;
    @BindView(R2.id.creditCountTv)
    TextView mCreditCountTv;
    @BindView(R2.id.backMallListBtn)
    Button mBackMallListBtn;
    @BindView(R2.id.lookExchangeGoodBtn)
    Button mLookExchangeGoodBtn;
    @BindView(R2.id.tv_tip_xuefen)
    TextView mTvTipXuefen;
    @BindView(R2.id.iv_exchange)
    ImageView mIvExchange;
    @BindView(R2.id.tv_exchange_succ)
    TextView mTvExchangeSucc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        ButterKnife.bind(this);
        // A missing "costCount" extra reads as 0, so the line then reports zero spent and the full
        // stored balance.
        usedAmount = getIntent().getFloatExtra("costCount", 0);
        // Defaults to 1, so an intent without the type gets the credit-point layout.
        exchangeType = getIntent().getIntExtra(GoodDetailActivity.KEY_EXCHANGE_TYPE, 1);

        // Only the value 2 selects the failure view; any other value, including the default 1 for
        // a missing extra, is shown as success.
        exchangeResult = getIntent().getIntExtra("key_exchange_type_succ", 1);
        // The type is matched against the literal 1 here and against STUDYPOINT's value below; a
        // type that matches neither leaves the text and visibilities as the layout defines them.
        if (exchangeType == 1) {
            // Remaining is the stored balance minus this spend, e.g. a balance of 500 with
            // usedAmount 120 shows 380, each number formatted by CommonUtils.formatFloat.
            mCreditCountTv.setText("本次使用积分" + CommonUtils.formatFloat(
                    usedAmount) + "    剩余积分" + CommonUtils.formatFloat(CreditPref.getCreditPoints() - usedAmount));
            mLookExchangeGoodBtn.setVisibility(View.VISIBLE);
            mTvTipXuefen.setVisibility(View.GONE);
        } else if (exchangeType == PointPayThrough.STUDYPOINT.getValue()) {
            mCreditCountTv.setText("本次使用学分" + CommonUtils.formatFloat(
                    usedAmount) + "    剩余学分" + CommonUtils.formatFloat(CreditPref.getStudyPoints() - usedAmount));
            mLookExchangeGoodBtn.setVisibility(View.GONE);
            mTvTipXuefen.setVisibility(View.VISIBLE);
        }
        mBackMallListBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, CreditMallActivity.class);
            // With CLEAR_TOP, any activities above an existing mall instance in the task are
            // removed, so going back does not pass through this screen again; finish() below also
            // closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (exchangeType == PointPayThrough.STUDYPOINT.getValue()) {
                // Only study-point exchanges add index 1; credit exchanges start the mall with no
                // index extra.
                intent.putExtra("index", 1);
            }
            startActivity(intent);
            finish();
        });
        mLookExchangeGoodBtn.setOnClickListener(view ->
                ARouter.getInstance().build("/user/activity/WalletActivity").navigation());
        if (exchangeResult == 2) {
            showFailure();
        } else {
            showSuccess();
        }
    }

    private void showSuccess() {
        // Visibility is left alone here, so the tip stays hidden for credit exchanges and shown
        // for study-point ones, as set in onCreate.
        mTvExchangeSucc.setText("兑换成功");
        mTvTipXuefen.setText("订单号请找班主任或者客服查询");
        mIvExchange.setImageResource(R.drawable.mall_img_conversion_success);
    }

    private void showFailure() {
        mTvExchangeSucc.setText("兑换失败");
        // On failure, the tip is forced visible and the wallet button hidden, whatever the point
        // type.
        mTvTipXuefen.setVisibility(View.VISIBLE);
        mLookExchangeGoodBtn.setVisibility(View.GONE);
        mTvTipXuefen.setText("请稍后再试或选择其它商品");
        mIvExchange.setImageResource(R.drawable.mall_img_conversion_failure);
    }
}
