/*
 * Shows the order screen for one mall good handed over in the launching intent, lets the user pick
 * a quantity, prices it against balances cached in CreditPref, and submits the exchange through
 * OrderDetailPresenter. onCreate reads the extras, asks the presenter for currency balances and,
 * for the study-point type, for the saved address; results come back through onGetCurrencyInfo,
 * onGetAddressSucc, exchangeSuccess and exchangeFail. For study-point orders, submitting first
 * goes through an address step: a complete address shows a confirm dialog, otherwise
 * ReceInformationActivity is opened for a result (request code 0), whose address then feeds the
 * same dialog. Price, stock and the request key all come from the first specification only.
 */
package com.allalix.hfs.credit.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.creditTask.activity.ReceInformationActivity;
import com.allalix.hfs.credit.enums.PointPayThrough;
import com.allalix.hfs.credit.give.entity.GiveEvent;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.OrderDetailPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.YxAddressDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;

import org.greenrobot.eventbus.EventBus;

public class GoodOrderDetailActivity extends BaseActivity implements CreditMallContract.OrderDetailView {
    /**
     * Sent under KEY_EXCHANGE_TYPE_SUCC to ExchangeSuccessActivity so that screen shows the
     * failure case.
     */
    public static final int EXCHANGE_ERROR = 2;
    @BindView(R2.id.goodNameTv)
    TextView mGoodNameTv;
    @BindView(R2.id.creditCountTv)
    TextView mCreditCountTv;
    @BindView(R2.id.exchangeDesTv)
    TextView mExchangeDesTv;
    @BindView(R2.id.exchangeCountTv)
    TextView mExchangeCountTv;
    @BindView(R2.id.reduceExchangeCountBtn)
    ImageView mReduceExchangeCountBtn;
    @BindView(R2.id.addExchangeCountBtn)
    ImageView mAddExchangeCountBtn;
    @BindView(R2.id.ownCreditCountTv)
    TextView mOwnCreditCountTv;
    @BindView(R2.id.earnCreditTv)
    TextView mEarnCreditTv;
    @BindView(R2.id.spendCreditCountTv)
    TextView mSpendCreditCountTv;
    @BindView(R2.id.submitBtn)
    Button mSubmitBtn;
    @BindView(R2.id.tv_pay_credit)
    TextView mTvPayCredit;

    SoldGoodDetail soldGoodDetail;
    int exchangeType;
    public static final String KEY_SOLD_GOOD_DETAIL = "key_sold_good_detail";
    public static final String KEY_EXCHANGE_TYPE_SUCC = "key_exchange_type_succ";

    /**
     * Chosen quantity; the add button keeps it within the purchase limit and stock, and the reduce
     * button keeps it at 1 or more.
     */
    int exchangeCount = 1;
    /**
     * Set only by updatePriceDisplay and sent as "costCount" on success, so it is only as current
     * as the last price update.
     */
    float totalCost = 0;

    String soldGoodId;
    private OrderDetailPresenter presenter;

    /**
     * Read from "key_sold_good_from"; 0 opens the result screen on success, and any other value
     * posts a GiveEvent and leaves this screen open.
     */
    private int soldGoodFrom = 0;
    private YxAddressDialog addressDialog;
    /**
     * Filled either by the presenter's address load or by the result of ReceInformationActivity,
     * and stays null if neither has delivered one.
     */
    private Address shippingAddress;

    /**
     * Does nothing when the good has no specifications. exchangeType 1 pays through CREDIT and
     * every other type through STUDYPOINT. The request carries the first specification's key and
     * the current quantity, and the presenter reports back through exchangeSuccess or
     * exchangeFail.
     */
    private void submitExchange() {
        if (soldGoodDetail.getSpecifications() != null && soldGoodDetail.getSpecifications().size() > 0) {
            UmengEvent.onEvent(GoodOrderDetailActivity.this, "jf_sc_hg_Bqr");
            ExchangeReq req = new ExchangeReq();
            req.setSoldGood(soldGoodId);
            PointPayThrough pay = exchangeType == 1 ? PointPayThrough.CREDIT : PointPayThrough.STUDYPOINT;
            req.setPayThrough(pay.getValue());
            req.setSpecification(soldGoodDetail.getSpecifications().get(0).getKey());
            req.setNumber(exchangeCount);
            presenter.exchange(req);
        }
    }

    /**
     * Only the study-point flow loads an address, because only its submit path reads
     * shippingAddress.
     */
    private void requestStudyPointInfo(){
        if(exchangeType==PointPayThrough.STUDYPOINT.getValue()){
            presenter.loadAddress();
        }
    }

    private void initListeners() {
        // A purchase limit of -1 means no limit. Example: with a limit of 2 and a count of 2, the
        // hint is shown and the count stays at 2. The stock check runs only after the limit check
        // passes.
        mAddExchangeCountBtn.setOnClickListener(view -> {
            mExchangeDesTv.setVisibility(View.GONE);
            mReduceExchangeCountBtn.setImageResource(R.drawable.jfsc_icon_jian_default);
            if (soldGoodDetail.getSpecifications() != null && soldGoodDetail.getSpecifications().size() > 0) {
                if (exchangeCount >= soldGoodDetail.getPurchaseLimit() && soldGoodDetail.getPurchaseLimit() != -1) {
                    mExchangeDesTv.setVisibility(View.VISIBLE);
                    mExchangeDesTv.setText("已达到限兑上限");
                    return;
                }

                // a left quantity of -0.5 means the stock is not limited
                if (exchangeCount >= soldGoodDetail.getSpecifications().get(0).getLeftQuantity()
                 && !TextUtils.equals(String.valueOf(soldGoodDetail.getSpecifications().get(0).getLeftQuantity()),"-0.5")) {
                    mExchangeDesTv.setVisibility(View.VISIBLE);
                    mExchangeDesTv.setText("已达到限兑上限");
                } else {
                    exchangeCount++;
                    mExchangeCountTv.setText("" + exchangeCount);
                    updatePriceDisplay();
                }

            }
        });

        // At a count of 1 the icon turns gray and the minimum hint appears instead.
        // updatePriceDisplay runs in both branches so the cost and button state follow the new
        // count.
        mReduceExchangeCountBtn.setOnClickListener(view -> {
            if (exchangeCount > 1) {
                exchangeCount--;
                mExchangeCountTv.setText("" + exchangeCount);
            } else {
                mReduceExchangeCountBtn.setImageResource(R.drawable.jfsc_icon_jian_gray);
                mExchangeDesTv.setVisibility(View.VISIBLE);
                mExchangeDesTv.setText("数量最少1");
            }

            updatePriceDisplay();

        });

        // Non-study-point types submit straight away, with no address step.
        mSubmitBtn.setOnClickListener(view -> {
            if (exchangeType == PointPayThrough.STUDYPOINT.getValue()) {
                UmengEvent.onEvent(context(), "kf_xfsc_Bqrdh");
                // 判断地址是否完整，不完整进入填写页进行填写，完整弹框提示
                if (isAddressComplete(shippingAddress)) {
                    showAddressDialog(shippingAddress);
                } else {
                    Intent intent = new Intent(GoodOrderDetailActivity.this, ReceInformationActivity.class);
                    if(shippingAddress!=null)
                        intent.putExtra("address",shippingAddress);
                    GoodOrderDetailActivity.this.startActivityForResult(intent, 0);
                }
            } else {
                submitExchange();
            }

        });

        // The first render uses whatever balances CreditPref already holds; onGetCurrencyInfo
        // renders again once fresh balances arrive.
        updatePriceDisplay();

    }

    /**
     * A promotion value of -1 means no promotion, so the regular price is used. Type 1 reads point
     * prices, type 7 study-point prices, and any other type study-coin prices. Example: point
     * price 100, no promotion, count 3 gives a totalCost of 300; a balance of 250 disables the
     * button with the shortage text until the count drops to 2.
     */
    private void updatePriceDisplay() {
        if (soldGoodDetail.getSpecifications() != null && soldGoodDetail.getSpecifications().size() > 0) {
            SoldGoodDetail.SpecificationsBean specificationsBean = soldGoodDetail.getSpecifications().get(0);
            if (exchangeType == 1) {
                float price = (float) (specificationsBean.getPointPromotion() == -1 ? specificationsBean.getPointPrice() : specificationsBean.getPointPromotion());
                mCreditCountTv.setText("积分" + CommonUtils.formatFloat(price));
                totalCost = price * exchangeCount;
                mSpendCreditCountTv.setText("积分" + CommonUtils.formatFloat(totalCost));

                //点击后积分不足提示
                if (CreditPref.getCreditPoints() < price * exchangeCount) {
                    mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.r15));
                    mSubmitBtn.setTextColor(getResources().getColor(R.color.r09));
                    mSubmitBtn.setText("积分不足");
                    mSubmitBtn.setEnabled(false);
                } else {
                    resetSubmitButton();
                }
            } else if (exchangeType == 7) {
                float price = (float) (specificationsBean.getStudyPointPromotion() == -1 ? specificationsBean.getStudyPointPrice() : specificationsBean.getStudyPointPromotion());
                mCreditCountTv.setText("学分" + CommonUtils.formatFloat(price));
                totalCost = price * exchangeCount;
                mSpendCreditCountTv.setText("学分" + CommonUtils.formatFloat(totalCost));

                //点击后积分不足提示
                if (CreditPref.getStudyPoints() < price * exchangeCount) {
                    mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.r15));
                    mSubmitBtn.setTextColor(getResources().getColor(R.color.r09));
                    mSubmitBtn.setText("学分不足");
                    mSubmitBtn.setEnabled(false);
                } else {
                    resetSubmitButton();
                }
            } else {
                float price = specificationsBean.getStudyCoinPromotionFloat() == -1 ? specificationsBean.getStudyCoinPriceFloat() : specificationsBean.getStudyCoinPromotionFloat();
                mCreditCountTv.setText("学币" + CommonUtils.formatFloat(price));
                totalCost = price * exchangeCount;
                mSpendCreditCountTv.setText("学币" + CommonUtils.formatFloat(totalCost));

                //点击后积分不足提示
                if (CreditPref.getStudyCoins() < price * exchangeCount) {
                    mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.r15));
                    mSubmitBtn.setTextColor(getResources().getColor(R.color.r09));
                    mSubmitBtn.setText("学币不足");
                    mSubmitBtn.setEnabled(false);
                } else {
                    resetSubmitButton();
                }
            }
        }
    }

    /**
     * Needed because an earlier update may have disabled the button; this restores its style, text
     * and click ability.
     */
    private void resetSubmitButton() {
        mSubmitBtn.setBackgroundResource(R.drawable.yx_btn_a_06_selector);
        mSubmitBtn.setTextColor(getResources().getColor(R.color.c01));
        mSubmitBtn.setText("确认兑换");
        mSubmitBtn.setEnabled(true);
    }

    @Override
    public void exchangeFail() {
        Intent intent = new Intent(this, ExchangeSuccessActivity.class);
        intent.putExtra("key_exchange_type", exchangeType);
        intent.putExtra(KEY_EXCHANGE_TYPE_SUCC, EXCHANGE_ERROR);
        startActivity(intent);
        finish();
    }

    @Override
    public void exchangeSuccess() {
        if (soldGoodFrom == 0) {
            Intent intent = new Intent(this, ExchangeSuccessActivity.class);
            intent.putExtra("key_exchange_type", exchangeType);
            intent.putExtra("costCount", totalCost);
            startActivity(intent);
            finish();
        } else {
            EventBus.getDefault().post(new GiveEvent("success"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Address address = (Address) data.getSerializableExtra("address");
            if(address==null){
                return;
            }
            shippingAddress = address;
            if(addressDialog!=null)
                addressDialog.dismiss();
            showAddressDialog(address);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_order_detail);
        ButterKnife.bind(this);
        presenter = new OrderDetailPresenter(this);
        presenter.loadCurrencyInfo();
        soldGoodDetail = (SoldGoodDetail) getIntent().getSerializableExtra(KEY_SOLD_GOOD_DETAIL);
        soldGoodId = getIntent().getStringExtra("key_sold_good_id");
        exchangeType = getIntent().getIntExtra("key_exchange_type", 1);
        soldGoodFrom = getIntent().getIntExtra("key_sold_good_from", 0);

        if (soldGoodDetail.getPurchaseLimit() == 1) {
            mReduceExchangeCountBtn.setImageResource(R.drawable.jfsc_icon_jian_gray);
            mExchangeDesTv.setVisibility(View.VISIBLE);
            mExchangeDesTv.setText("数量最少1");
        }

        initListeners();
        requestStudyPointInfo();
    }

    @Override
    public void onGetAddressSucc(Address bean) {
        this.shippingAddress = bean;
    }

    @Override
    public void onGetCurrencyInfo(int exchangePoint, float studyCoin, int studyPoints) {
        CreditPref.setCreditPoints(exchangePoint);
        CreditPref.setStudyCoins(studyCoin);
        CreditPref.setStudyPoints(studyPoints);
        mOwnCreditCountTv.setText((exchangeType == 1 ? "拥有积分 " : "拥有学分")
                + (exchangeType == 1 ? CreditPref.getCreditPoints() : CreditPref.getStudyPoints()));
        updatePriceDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvPayCredit.setText(exchangeType == 1 ? "支付积分" : "支付学分");
        mGoodNameTv.setText(soldGoodDetail.getName());

        mOwnCreditCountTv.setText((exchangeType == 1 ? "拥有积分 " : "拥有学分")
                + (exchangeType == 1 ? CreditPref.getCreditPoints() : CreditPref.getStudyPoints()));

    }

    /**
     * When the province equals the city, it is not repeated; for example province "A", city "A",
     * county "B" gives "AB" followed by the street. Confirm submits the exchange. Modify reopens
     * ReceInformationActivity with this address, and onActivityResult handles what it returns.
     */
    private void showAddressDialog(Address address) {
        String province = address.getProvince();
        String city = address.getCity();
        String county = address.getCounty();
        String addressStr;
        if (TextUtils.equals(province, city)) {
            addressStr = city + county;
        } else {
            addressStr = province + city + county;
        }
        addressStr += address.getAddress();
        addressDialog = new YxAddressDialog.Builder(this)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UmengEvent.onEvent(context(), "kf_xfsc_qrsjxx_Bqrdh");
                        submitExchange();
                    }
                })
                .setAddressInfo(address.getReceiver(), address.getPhone(), addressStr)
                .setModifyButton("修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodOrderDetailActivity.this, ReceInformationActivity.class);
                        intent.putExtra("address",address);
                        GoodOrderDetailActivity.this.startActivityForResult(intent, 0);
                    }
                }).create();
        addressDialog.show();
    }

    /**
     * A null address, or any of the six fields being empty, counts as incomplete and sends the
     * user to the fill-in screen.
     */
    private boolean isAddressComplete(Address address) {
        if (address == null) {
                return false;
        }
        return !TextUtils.isEmpty(address.getReceiver()) &&
                !TextUtils.isEmpty(address.getPhone()) &&
                !TextUtils.isEmpty(address.getProvince()) &&
                !TextUtils.isEmpty(address.getCity()) &&
                !TextUtils.isEmpty(address.getCounty()) &&
                !TextUtils.isEmpty(address.getAddress());
    }
}
