/*
 * Shows one mall item's details and starts the order flow for it. onCreate makes the banner
 * square, reads the item id and source from the intent, and asks GoodDetailPresenter to load the
 * item. The presenter answers through onGetGoodDetail, which fills the name, the HTML description,
 * the purchase limit, the prices, the stock and the picture carousel. It also picks payMode from
 * the first specification. A tap on submit goes through submitExchange to openOrderDetail, which
 * passes the id, the chosen point type, the whole detail and the source on to
 * GoodOrderDetailActivity.
 */
package com.allalix.hfs.credit.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.enums.PointPayThrough;
import com.allalix.hfs.credit.mall.adapter.GoodDetailPicAdapeter;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.GoodDetailPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.YxDisplayUtil;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.URL;

public class GoodDetailActivity extends BaseActivity implements CreditMallContract.GoodDetailView {


    /**
     * These keys are public because other screens use them: ExchangeSuccessActivity reads
     * KEY_EXCHANGE_TYPE with the same string.
     */
    public static final String KEY_SOLD_GOOD_ID = "key_sold_good_id";
    public static final String KEY_SOLD_GOOD_FROM = "key_sold_good_from";
    public static final String KEY_EXCHANGE_TYPE = "key_exchange_type";
    @BindView(R2.id.bannerFL)
    FrameLayout mBannerFl;
    @BindView(R2.id.goodNameTv)
    TextView mGoodNameTv;
    @BindView(R2.id.goodDescriptionTv)
    TextView mGoodDescriptionTv;
    @BindView(R2.id.storeCountTv)
    TextView mStoreCountTv;
    @BindView(R2.id.submitBtn)
    Button mSubmitBtn;
    @BindView(R2.id.goodOriginPriceTv)
    TextView mGoodOriginPriceTv;
    @BindView(R2.id.goodXuebiOriginPriceTv)
    TextView mGoodXuebiOriginPriceTv;
    @BindView(R2.id.goodPromotionPriceTv)
    TextView mGoodPromotionPriceTv;
    @BindView(R2.id.goodXuebiPromotionPriceTv)
    TextView mGoodXuebiPromotionPriceTv;
    @BindView(R2.id.limitBuyCountTv)
    TextView mLimitBuyCountTv;
    @BindView(R2.id.ad_auto_scroll_pager)
    AutoScrollViewPager mAdViewPager;
    @BindView(R2.id.indicator)
    CirclePageIndicator mIndicator;


    String goodId;

    /**
     * Defaults to 0 when the extra is absent; here it is only read from the intent and passed on
     * unchanged to the order screen.
     */
    private int sourceFrom = 0;
    /**
     * Stays 0 until a detail arrives. It is 1 for credit only, 2 for study points only and 3 for
     * both; if there are no specifications or both prices are -1, it stays 0 and submitExchange
     * does nothing.
     */
    private int payMode;

    /**
     * The width, in pixels, of images inside the description: screen width minus 28dp, e.g. 1080 -
     * 84 = 996 at 3x density.
     */
    private int contentWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);

        UmengEvent.onEvent(this, "jf_sc_hg_Bspxq");

        int bannerWidth = getWindowManager().getDefaultDisplay().getWidth();
        contentWidth = bannerWidth - YxDisplayUtil.dpToPx(this, 28);
        ViewGroup.LayoutParams lp = mBannerFl.getLayoutParams();
        // Setting the height to the screen width makes the banner square. The params object is
        // changed in place before the first layout pass, which then uses it.
        lp.height = bannerWidth;

        goodId = getIntent().getStringExtra(KEY_SOLD_GOOD_ID);
        sourceFrom = getIntent().getIntExtra(KEY_SOLD_GOOD_FROM, 0);
        // With a null or empty id nothing is loaded, so the layout keeps its defaults and the
        // submit button never gets a listener.
        if (!TextUtils.isEmpty(goodId)) {
            new GoodDetailPresenter(this).loadGoodDetail(goodId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel auto-scroll that onGetGoodDetail starts, so it does not keep running
        // after the activity is gone.
        mAdViewPager.stopAutoScroll();
    }

    /**
     * Greys out and disables the submit button under a label. Both the chance check and the stock
     * check can call it; the stock check runs later, so its label wins when both apply.
     */
    private void disableSubmit(String desc) {
        mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.r15));
        mSubmitBtn.setTextColor(getResources().getColor(R.color.r09));
        mSubmitBtn.setEnabled(false);
        mSubmitBtn.setText(desc);
    }

    @Override
    public void onGetGoodDetail(SoldGoodDetail detail) {
        // The HTML conversion fetches every embedded image through richTextImageGetter, so it runs
        // in a Flowable composed with YxSchedulers.switchSchedulers; onResult then sets the
        // resulting Spanned on the description view.
        Flowable.just(detail.getDescription())
                .map(new Function<String, Spanned>() {
                    @Override
                    public Spanned apply(String s) {
                        return Html.fromHtml(s, richTextImageGetter, null);
                    }
                })
                .compose(YxSchedulers.switchSchedulers())
                .subscribe(new YxSubscriber<Spanned>() {
                    @Override
                    public void onResult(Spanned spanned) {
                        mGoodDescriptionTv.setText(spanned);
                    }
                });
        mGoodNameTv.setText(detail.getName());
        // A limit of -1 or 0 hides the label; any other value is shown, e.g. 2 gives "限兑2件".
        if (detail.getPurchaseLimit() == -1||detail.getPurchaseLimit()==0) {
            mLimitBuyCountTv.setVisibility(View.GONE);
        } else {
            mLimitBuyCountTv.setVisibility(View.VISIBLE);
            mLimitBuyCountTv.setText("限兑" + detail.getPurchaseLimit() + "件");
        }
        // Only the first specification is read for prices, as it is for stock below.
        if (detail.getSpecifications() != null && detail.getSpecifications().size() > 0) {
            SoldGoodDetail.SpecificationsBean specificationsBean = detail.getSpecifications().get(0);
            // A price of -1 marks that point type as unavailable. When both are present, credit
            // prices go to the first pair of views and study prices to the second pair. In either
            // single mode, the first pair is used and the second keeps its layout state.
            if (specificationsBean.getPointPrice() != -1 && specificationsBean.getStudyPointPrice() != -1) {
                payMode = 3;
                CreditPref.bindCreditOriginalView(this, mGoodOriginPriceTv, mGoodPromotionPriceTv, specificationsBean.getPointPrice(),
                        specificationsBean.getPointPromotion(), "积分: ");
                CreditPref.bindCreditOriginalView(this, mGoodXuebiOriginPriceTv, mGoodXuebiPromotionPriceTv, specificationsBean.getStudyPointPrice(),
                        specificationsBean.getStudyPointPromotion(), "学分: ");
            } else if (specificationsBean.getPointPrice() != -1) {
                payMode = 1;
                CreditPref.bindCreditOriginalView(this, mGoodOriginPriceTv, mGoodPromotionPriceTv, specificationsBean.getPointPrice(),
                        specificationsBean.getPointPromotion(), "积分: ");
            } else if (specificationsBean.getStudyPointPrice() != -1) {
                payMode = 2;
                CreditPref.bindCreditOriginalView(this, mGoodOriginPriceTv, mGoodPromotionPriceTv, specificationsBean.getStudyPointPrice(),
                        specificationsBean.getStudyPointPromotion(), "学分: ");
            }

        }
        // With no chances left the button is disabled, though the stock check below may still
        // replace its label.
        if (detail.getLeftChance() == 0) {
            disableSubmit("已达到限兑上线");
        }
        if (detail.getSpecifications() != null && detail.getSpecifications().size() > 0) {
            // leftQuantity is compared through its string form, so only a value of exactly -0.5
            // hides the stock line; the text is still set just below.
            if (TextUtils.equals(String.valueOf(detail.getSpecifications().get(0).getLeftQuantity()), "-0.5")) {
                mStoreCountTv.setVisibility(View.GONE);
            }
            // The (int) cast truncates toward zero, e.g. 3.0 shows "库存 3" and -0.5 would give 0.
            mStoreCountTv.setText("库存" + " " + (int) detail.getSpecifications().get(0).getLeftQuantity());
            // Traced: 0 or any negative value other than -0.5 disables the button, -0.5 leaves it
            // enabled, and any positive stock leaves it alone.
            if (detail.getSpecifications().get(0).getLeftQuantity() <= 0 && !TextUtils.equals(String.valueOf(detail.getSpecifications().get(0).getLeftQuantity()), "-0.5")) {
                disableSubmit("告馨");
            }
        }
        // Without pictures the carousel is not set up at all; with them, the indicator appears
        // only for two or more, e.g. a single picture hides it.
        if (detail.getPictures() != null) {
            GoodDetailPicAdapeter adapeter = new GoodDetailPicAdapeter(context(), detail.getPictures());
            mAdViewPager.setInterval(3000);
            mAdViewPager.setAutoScrollDurationFactor(4.0);
            mAdViewPager.startAutoScroll();
            mAdViewPager.setAdapter(adapeter);
            mIndicator.setViewPager(mAdViewPager);
            mIndicator.setVisibility(detail.getPictures().size() > 1 ? View.VISIBLE : View.GONE);
        }
        // The listener captures this detail, so a later callback would install a new listener
        // holding the newer detail.
        mSubmitBtn.setOnClickListener(view -> {
            submitExchange(detail);

        });
    }

    /**
     * Cases 1 and 2 log their event and open the order screen with the single available type. Case
     * 3 first asks through a two-choice dialog, and each choice does the same as the matching
     * single case. Any other value, such as 0, has no case, so the tap does nothing.
     */
    private void submitExchange(final SoldGoodDetail detail) {
        switch (payMode) {
            case 1:
                UmengEvent.onEvent(this, "jf_sc_hg_Bdh");
                openOrderDetail(detail, PointPayThrough.CREDIT.getValue());
                break;
            case 2:
                UmengEvent.onEvent(this, "kf_xfsc_Bwydh");
                openOrderDetail(detail, PointPayThrough.STUDYPOINT.getValue());
                break;
            case 3:
                DialogUtil.createChoiceDialog(this,
                        "积分兑换",
                        "学分兑换",
                        view -> {
                            UmengEvent.onEvent(this, "jf_sc_hg_Bdh");
                            openOrderDetail(detail, PointPayThrough.CREDIT.getValue());
                        },
                        view -> {
                            UmengEvent.onEvent(this, "kf_xfsc_Bwydh");
                            openOrderDetail(detail, PointPayThrough.STUDYPOINT.getValue());
                        })
                        .setNegativeButton(R.string.cancle, (dialogInterface, i) -> dialogInterface.dismiss())
                        .create().show();
                break;
        }
    }

    /**
     * The whole detail object goes along as an extra, next to the id, so the order screen has the
     * data already loaded here.
     */
    private void openOrderDetail(SoldGoodDetail detail, int exchangeType) {
        Intent intent = new Intent(this, GoodOrderDetailActivity.class);
        intent.putExtra(KEY_EXCHANGE_TYPE, exchangeType);
        intent.putExtra(KEY_SOLD_GOOD_ID, goodId);
        intent.putExtra("key_sold_good_detail", detail);
        intent.putExtra(KEY_SOLD_GOOD_FROM, sourceFrom);
        startActivity(intent);
    }

    /**
     * Called once for each image tag during Html.fromHtml. Any exception, including a malformed
     * URL from the URL constructor, makes it return null for that image instead of breaking the
     * whole description.
     */
    Html.ImageGetter richTextImageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String url) {
            try {
                // rejects malformed urls before loading
                new URL(url);
                Drawable drawable = GlideUtil.loadDrawable(GoodDetailActivity.this, url);
                if (drawable != null) {
                    // The image is scaled to contentWidth with its aspect ratio kept, in integer
                    // math, e.g. 996 * 600 / 800 = 747 for an 800x600 image. An intrinsic width of
                    // 0 throws ArithmeticException, which the catch turns into null.
                    drawable.setBounds(0, 0, contentWidth, contentWidth * drawable.getIntrinsicHeight() /
                            drawable.getIntrinsicWidth());
                }
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }
    };
}
