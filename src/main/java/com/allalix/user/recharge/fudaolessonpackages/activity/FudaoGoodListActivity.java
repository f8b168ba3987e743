/*
 * Lists lesson packages in a horizontal RecyclerView, shows the chosen package's price, lesson
 * count and large picture, and drives the payment flow. loadGoods fetches the list and setData
 * fills the adapter and the detail area. An item click sets the adapter selection and refreshes
 * the details. The payment button starts FudaoPaymentActivity through RxActivityHelp; a successful
 * result supplies a payment id that starts FudaoPaySuccessfulActivity. That screen's result is
 * returned as this activity's result before it finishes.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.RxActivityHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.mine.activity.MyPayOrderListActivity;
import com.allalix.user.recharge.fudaolessonpackages.FudaoLessonTask;
import com.allalix.user.recharge.fudaolessonpackages.adapter.FudaoGoodAdapter;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.payments.entity.FudaoGoodList;

import java.util.List;

/**
 * 选择付道课程商品
 */
@Route(path = "/user/recharge/fudao/FudaoGoodListActivity")
public class FudaoGoodListActivity extends BaseActivity {

    @BindView(R2.id.rv_good)
    RecyclerView mRvGood;

    @BindView(R2.id.tv_price)
    TextView mTvPrice;

    @BindView(R2.id.promotionPriceTv)
    TextView mPromotionPriceTv;

    @BindView(R2.id.tv_name)
    TextView mTvName;

    @BindView(R2.id.iv_large)
    ImageView mIvLarge;

    private FudaoGoodAdapter adapter;
    /**
     * Created in onCreate before any click can reach gotoPayment or launchPaySuccess, both of
     * which depend on it.
     */
    RxActivityHelp rxHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fudao_list);
        ButterKnife.bind(this);
        rxHelp = new RxActivityHelp(this);
        mRvGood.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FudaoGoodAdapter(this);
        mRvGood.setAdapter(adapter);
        // The selection lives in the adapter; gotoPayment reads it back through getSelectedItem.
        adapter.setOnItemClickListener((view, position) -> {
            adapter.setSelectedPosition(position);
            showPackage(position);
        });

        loadGoods();
    }

    void setData(List<FudaoGoodList.FudaoLessonPackage> list) {
        adapter.setData(list);
        // Only the detail area is filled for item 0. In this class the adapter's selection changes
        // only through item clicks, and an empty list leaves the details untouched.
        if (adapter.getItemCount() > 0) {
            showPackage(0);
        }
    }

    @OnClick(R2.id.btn_payment)
    void gotoPayment() {
        // With no items the button does nothing. With items but no selection it shows a toast
        // instead.
        if (adapter.getItemCount() == 0) {
            return;
        }
        FudaoGoodList.FudaoLessonPackage selectedItem = adapter.getSelectedItem();
        if (selectedItem == null) {
            ToastUtils.show(this, "没有选择商品");
            return;
        }

        UmengEvent.onEvent(this, "ad_sy_fdksb_Bqzf");
        Intent intent = new Intent(this, FudaoPaymentActivity.class);
        intent.putExtra("extra_fudao_lesson", selectedItem);
        // Request code 10. On success getData must be the payment id as a String, because of the
        // cast; on failure nothing happens and the user stays on this screen.
        rxHelp.startActivityForResult(intent, 10)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result.isSuccess()) {
                            String payId = (String) result.getData();
                            launchPaySuccess(payId);
                        }
                    }
                });
    }

    void launchPaySuccess(String payId) {
        Intent intent = new Intent(this, FudaoPaySuccessfulActivity.class);
        intent.putExtra("extra_payment_id", payId);
        // Request code 11. Every result, success or not, is forwarded under the yxHttpResult extra
        // with RESULT_OK, and the activity always finishes afterwards.
        rxHelp.startActivityForResult(intent, 11)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        Intent data = new Intent();
                        data.putExtra("yxHttpResult", result);
                        setResult(RESULT_OK, data);
                        if (result.isSuccess()) {
                            // Only a successful result whose data is Boolean true also opens the
                            // order list before finishing.
                            if ((Boolean) result.getData()) {
                                startActivity(new Intent(FudaoGoodListActivity.this,
                                        MyPayOrderListActivity.class));
                            }
                        }
                        finish();
                    }
                });
    }

    void showPackage(int position) {
        FudaoGoodList.FudaoLessonPackage fudao = adapter.getItem(position);
        // With a price of 199 and a promotionPrice of 99, tv_price shows the struck-through 199
        // and promotionPriceTv shows 99. With a promotionPrice of 0, tv_price is hidden and
        // promotionPriceTv shows 199.
        if (fudao.getPromotionPrice() > 0) {
            mTvPrice.setVisibility(View.VISIBLE);
            mTvPrice.getPaint().setAntiAlias(true);//抗锯齿
            // OR-ing keeps the paint's existing flags and only adds the strike-through.
            mTvPrice.getPaint().setFlags(mTvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvPrice.setText("￥" + CommonUtils.formatPrice(fudao.getPrice()));
            mPromotionPriceTv.setText("￥" + CommonUtils.formatPrice(fudao.getPromotionPrice()));
        } else {
            // INVISIBLE rather than GONE keeps the space tv_price occupies in the layout.
            mTvPrice.setVisibility(View.INVISIBLE);
            mPromotionPriceTv.setText("￥" + CommonUtils.formatPrice(fudao.getPrice()));
        }
        mTvName.setText(fudao.getLessonCount() + "课时");
        GlideUtil.loadImage(this, fudao.getLargePicture(), R.drawable.order_big_a, mIvLarge);
    }

    void loadGoods() {
        showProgress();
        // YxResultChecker.check is composed before the subscriber sees the result.
        // doAfterTerminate dismisses progress after either completion or error.
        addDisposable(new FudaoLessonTask().fetchGoodList()
                .compose(YxResultChecker.<FudaoGoodList>check())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<FudaoGoodList>>() {
                    @Override
                    public void onResult(YxHttpResult<FudaoGoodList> fudaoGoodListYxHttpResult) {
                        FudaoGoodList data = fudaoGoodListYxHttpResult.getData();
                        List<FudaoGoodList.FudaoLessonPackage> list = data.getFudaoLessonPackages();
                        setData(list);
                    }
                }));
    }
}
