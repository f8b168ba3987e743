/*
 * Checkout screen for a live course. It reads the course from the intent, works out the price from
 * the member, promotion and discount fields, and applies a coupon and an optional study-coin
 * balance. The resulting amounts reach the layout through a data-bound view model. Pressing pay
 * sends a VoSendPay to the presenter, and onPaymentCreated then either finishes at once or hands
 * off to WeChat or Alipay. WeChat results arrive as a broadcast to PayResultReceiver, which is
 * registered in onStart and unregistered in onStop. Alipay results arrive as a Handler message
 * from a worker thread. Success opens the pay-success screen; any other outcome cancels the
 * payment through the presenter and shows a dialog.
 */
package com.allalix.haofenshu.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.coupon.CouponRepository;
import com.allalix.haofenshu.databinding.LiveOrderDetailBinding;
import com.allalix.haofenshu.live.presenter.LiveCourseContract;
import com.allalix.haofenshu.live.presenter.LiveOrderPresenter;
import com.allalix.haofenshu.membercenter.adapter.BannerAdapter;
import com.allalix.haofenshu.membercenter.activity.PayTypeActivity;
import com.allalix.haofenshu.membercenter.entity.PayResult;
import com.allalix.haofenshu.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.haofenshu.mine.rechargeCenter.ChoiceRedPacketActivity;
import com.allalix.haofenshu.start.presenter.PaymentContract;
import com.allalix.haofenshu.start.presenter.PaymentPresenterImpl;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.AutoScrollViewPager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.VoSendPay;
import com.allalix.yxrequest.payments.entity.WeChatInfo;

import java.util.List;

public class LiveOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        LiveCourseContract.CourseOrderView, PaymentContract.PaymentView {
    public static final String EXTRA_COURSE_ID = "key_course_id";
    public static final String EXTRA_GOOD_NUMBER = "key_live_order_good_number";
    public static final String EXTRA_COURSE_DETAIL = "key_course_detail";
    private static final int REQUEST_CODE_CHOICE_PAY_TYPE = 1;
    private static final int REQUEST_CODE_RED_PACKET = 2;
    /**
     * This is a Handler message code, not an activity request code, so sharing the value 1 with
     * REQUEST_CODE_CHOICE_PAY_TYPE does not collide.
     */
    private static final int REQUEST_CODE_PAY = 1;//支付宝支付结果消息

    private LiveOrderDetailBinding binding;
    private LiveOrderViewModel viewModel;
    PaymentContract.PaymentCallback paymentPresenter;

    private PayResultReceiver payResultReceiver;//微信支付回调广播接收器

    private CourseDetail courseDetail;//课程信息
    private String goodNo;//商品号
    private List<CourseOutline> outlines;

    /**
     * Coupon currently applied. It is null when none is chosen, and it is forced to null whenever
     * price is 0.
     */
    private Coupons coupon;
    /**
     * Payment channel id: 11 is shown as Alipay and 14 as WeChat. It is persisted under
     * "good_type_live" so the last choice is restored on the next order.
     */
    private int payType;//支付类型，支付宝or微信
    /**
     * Final course price before any coupon or coins are applied, set by calculatePrice. It stays 0
     * until a course detail is available.
     */
    private float price;//课程价格
    private String courseId;
    private String qqGroupNumber;
    private String qqGroupKey;
    private Intent intent;

    private List<AdData> adList;
    private AutoScrollViewPager adPager;
    private CirclePageIndicator indicator;
    private LinearLayout bannerContainer;

    /**
     * Set by onPaymentCreated. The WeChat and Alipay result paths read its payment id, so they
     * rely on a payment having been created first.
     */
    private PaymentsResult paymentsResult;
    private LiveOrderPresenter presenter = new LiveOrderPresenter(this);
    /**
     * Created on the thread that constructs the activity (the main thread), so messages posted
     * from the Alipay worker thread are handled where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each result path re-enables the pay button, which was disabled before the Alipay
            // call. Every outcome other than "9000" goes through showPayResult, which also cancels
            // the payment.
            switch (msg.what) {
                case REQUEST_CODE_PAY: {
                    binding.payButton.setEnabled(true);
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goToPaySuccess("live");
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showPayResult(paymentsResult.getPaymentId(), "支付结果确认中");
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                showPayResult(paymentsResult.getPaymentId(), "支付取消");
                            } else {
                                showPayResult(paymentsResult.getPaymentId(), "支付失败");
                            }
                        }
                    }
                }
                break;
            }
        }
    };
    /**
     * Created lazily on the first WeChat payment and reused after that.
     */
    private IWXAPI wxApi;

    //该类用于支付回调的广播接收（支付宝的支付结果回调不是用的广播，而是用的消息机制）
    public class PayResultReceiver extends BroadcastReceiver {

        /**
         * The extra data is expected in the form "type#paymentId", as built in buildPayReq. For
         * example, "live#123" gives type "live" and paymentId "123". Calling onResume here
         * re-enables the pay button, which was disabled before the request was sent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_wechat")) {
                Bundle bundle = intent.getExtras();
                PayResp resp = new PayResp();
                resp.fromBundle(bundle);
                String extData = resp.extData;
                String type = extData.split("#")[0];
                Logger.info("wechat", "----" + extData);
                String paymentId = extData.split("#")[1];
                onResume();
                // 微信支付的回调类型
                if (resp.getType() == 5) {
                    // An error code of 0 opens the success screen with the type taken from the
                    // extra data. An error code of -2 is reported as cancelled, and any other code
                    // as failed. Both of those outcomes cancel the payment.
                    if (resp.errCode == 0) {
                        goToPaySuccess(type);
                    } else if (resp.errCode == -2) {
                        showPayResult(paymentId, "支付取消");
                    } else {
                        showPayResult(paymentId, "支付失败");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel is created before initViews because the coin checkbox listener set there calls
        // updateAmounts, which writes to viewModel. initViews must also run before loadAdBanners,
        // which needs paymentPresenter and the banner views that initViews creates.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_order_detail);
        trackEvent("zbk_aykddxq_self_in");
        viewModel = new LiveOrderViewModel();
        intent = getIntent();
        initViews();
        loadCourseDetail();
        loadAdBanners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new receiver is registered on every onStart and unregistered in onStop, so WeChat
        // results are received only while the activity is visible.
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wechat");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the not-exported flag limits delivery to broadcasts sent from inside
            // this app.
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * 读取传入的课程信息并刷新订单
     */
    private void loadCourseDetail() {
        // The order is first drawn from the serialized extra; if a course id is present, a fresh
        // course request is also sent through a separate presenter. The QQ group number and the
        // Android join key are kept only to pass on to the success screen.
        courseDetail = (CourseDetail) intent.getSerializableExtra(EXTRA_COURSE_DETAIL);
        courseId = intent.getStringExtra(EXTRA_COURSE_ID);
        if (!TextUtils.isEmpty(courseId)) {
            LiveOrderPresenter presenter = new LiveOrderPresenter(this);
            presenter.requestCourseDetail(courseId);
        }
        if (courseDetail != null) {
            qqGroupNumber = courseDetail.getQQ();
            CourseDetail.QQJoinKey qqGroupKeys = courseDetail.getQQJoinKey();
            if (qqGroupKeys != null) {
                qqGroupKey = qqGroupKeys.getAndroid();
            }
        }
        Logger.debug("LiveOrderDetailActivity", "mQQGroupNumber == " + qqGroupNumber +
                ",mQQGroupKey == " + qqGroupKey);
        Logger.debug("LiveOrderDetailActivity", "courseId == " + courseId);

        refreshOrder();
    }

    private void loadAdBanners() {
        // The cached ads for position 103 are shown at once. loadAds then fetches fresh ones,
        // which reach onAdsLoaded and replace the cached list.
        adList = AppConfig.getAds(103);
        showBanner();
        paymentPresenter.loadAds(103);
    }

    public void showBanner() {
        // A null or empty list hides the whole banner area. The page indicator appears only when
        // there are at least two ads, and the pager auto-scrolls every 3000 ms.
        if (adList == null || adList.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(getContext(), adList, paymentPresenter);
        adPager.setInterval(3000);
        adPager.setAutoScrollDurationFactor(4);
        adPager.setAdapter(adapter);
        indicator.setViewPager(adPager);
        indicator.setVisibility(adList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        paymentPresenter = new PaymentPresenterImpl(this);
        setupTitleBar();
        adPager = (AutoScrollViewPager) findViewById(R.id.auto_scroll_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        bannerContainer = (LinearLayout) findViewById(R.id.ll_pager_banner);
        binding.vipPayRow.setVisibility(View.VISIBLE);
        binding.coinRow.setVisibility(View.VISIBLE);
        binding.priceRow.setVisibility(View.VISIBLE);
        binding.payInfoRow.setVisibility(View.VISIBLE);
        binding.coinCheckBox.setOnCheckedChangeListener(this::onCoinCheckChanged);
        binding.agreeHintText.setText("购买即表示同意");
        binding.signUpNoticeLink.setText(Html.fromHtml("《<u>报名须知</u>》"));
        binding.redPacketRow.setOnClickListener(this);
        binding.vipPayRow.setOnClickListener(this);
        binding.payButton.setOnClickListener(this);
        binding.signUpNoticeLink.setOnClickListener(this);
    }

    private void onCoinCheckChanged(CompoundButton buttonView, boolean isChecked) {
        updateAmounts();
    }

    private void setupTitleBar() {
        binding.titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                finish();
            }
        });
    }

    /**
     * This runs on the course data from the intent. It restores the saved pay type and pre-selects
     * the first cached live coupon, dropping it when the price is 0. It then refreshes the amounts
     * and asks for the latest coupons. If the cache is empty, any earlier coupon stays selected.
     */
    private void refreshOrder() {
        bindCourse();
        payType = AppConfig.getIntValue("good_type_live");
        updatePayTypeText();
        List<Coupons> list = CouponRepository.getInstance().getCoupons(Good.LIVE.getValue());
        if (list != null && list.size() > 0) {
            coupon = list.get(0);
            if (price == 0) {
                coupon = null;
            }
        }
        updateAmounts();
        requestCoupons();
    }

    /**
     * 把课程信息和整体视图绑定
     */
    private void bindCourse() {
        // With no course detail, goodNo and price keep their previous values, but the layout is
        // still rebound so that outlines and the view model stay current.
        if (courseDetail != null) {
            goodNo = courseDetail.getGoodNo();//获取商品号
            calculatePrice();//计算价格
        }
        binding.setCourse(courseDetail);
        binding.setOutlines(outlines);
        binding.setViewModel(viewModel);
    }

    private void calculatePrice() {
        // A value of -1 marks a price field as absent. For a member, the member price takes
        // priority. Otherwise the promotion price, or failing that the list price, is used,
        // multiplied by the member discount when discounts are enabled and a discount is set. For
        // example, a promotion price of 100 with a discount of 0.8 gives 80.
        if (courseDetail.getLiveCourseMemberPrice() != -1 && AppConfig.isMember()) {
            price = courseDetail.getLiveCourseMemberPrice();
        } else if (courseDetail.getPromotionPrice() != -1) {//如果有促销价
            if (AppConfig.isDiscountEnabled()) {
                if (courseDetail.getMemberDiscount() != -1) {
                    price = courseDetail.getPromotionPrice() * courseDetail.getMemberDiscount();
                } else {
                    price = courseDetail.getPromotionPrice();
                }
            } else {
                price = courseDetail.getPromotionPrice();
            }
        } else {//没有促销价
            if (AppConfig.isDiscountEnabled()) {
                if (courseDetail.getMemberDiscount() != -1) {
                    price = courseDetail.getPrice() * courseDetail.getMemberDiscount();
                } else {
                    price = courseDetail.getPrice();
                }
            } else {
                price = courseDetail.getPrice();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabling here unlocks the pay button after returning from an external payment app.
        binding.payButton.setEnabled(true);//可点击
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_vip_pay://选择支付方式
                 intent = new Intent(this, PayTypeActivity.class);
                intent.putExtra("page_type", "good_type_live");
                startActivityForResult(intent, REQUEST_CODE_CHOICE_PAY_TYPE);
                break;
            case R.id.rl_red_packet://选择红包
                intent = new Intent(this, ChoiceRedPacketActivity.class);
                intent.putExtra("fragment_good_type", Good.LIVE.getValue());
                intent.putExtra("red_packet_key", coupon);
                startActivityForResult(intent, REQUEST_CODE_RED_PACKET);
                break;
            case R.id.tv_tiaokuan://查看报名条款
                startActivity(new Intent(LiveOrderDetailActivity.this, SignUpNoticeActivity.class));
                break;
            case R.id.tv_pay_queren://生成支付订单
                MobclickAgent.onEvent(this, "click_online_tutor_course_pay");
                submitPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOICE_PAY_TYPE) {//获取选择的支付方式
                // The pay type falls back to -1 if the extra is missing, which updatePayTypeText
                // shows as an empty label. The choice is saved right away for later orders.
                payType = data.getIntExtra("value_paytype", -1);
                AppConfig.setIntValue(payType, "good_type_live");
                updatePayTypeText();
            } else if (requestCode == REQUEST_CODE_RED_PACKET) {//获取选择的红包
                // 选择红包后
                coupon = (Coupons) data.getSerializableExtra("extra_red_packet");
                updateAmounts();
            }
        }
    }

    private void updatePayTypeText() {
        final String payTypeText;
        if (payType == 11) {
            payTypeText = "支付宝";
        } else if (payType == 14) {
            payTypeText = "微信";
        } else {
            payTypeText = "";
        }
        viewModel.setPayTypeText(payTypeText);
    }

    private void updateAmounts() {
        // Worked example: a price of 50 with a coupon of 10 gives payable 40. With a balance of
        // 30, cashValue is 30, and if the coin box is checked, discount becomes 40 and payable
        // becomes 10. With a balance of 100 and a payable of 12.7, cashValue is floor(12.7) = 12
        // and payable becomes 0.7. Payable is clamped at 0 when the coupon exceeds the price.
        float discount = coupon == null ? 0 : coupon.getDiscountValue();
        String discountText = discount <= 0 ? "" : "减" + FormatUtils.format(discount, 2) + "元";
        viewModel.setDiscountText(discountText);
        float payable = price - discount;
        if (payable <= 0) {
            payable = 0;
        }
        int balance = AppConfig.getXuebiBalance();
        String balanceText;
        if (balance > 0) {//只要学币数大于0
            binding.coinCheckBox.setEnabled(true);
            int cashValue;
            if (payable > balance) {//可支付的钱大于用户携带的学币
                cashValue = balance;
            } else {//支付的钱小于等于用户携带的学币
                cashValue = (int) Math.floor(payable);
            }
            balanceText = getString(R.string.xuebi_balance_count, balance)
                    + getString(R.string.xuebi_as_money_count, cashValue);
            if (binding.coinCheckBox.isChecked()) {//是否选择学币支付
                discount += cashValue;
                payable -= cashValue;
            }
        } else {
            binding.coinCheckBox.setEnabled(false);
            balanceText = getString(R.string.xuebi_balance_count, balance);
        }

        viewModel.setBalanceText(balanceText);
        String coinText = FormatUtils.format(payable > 0 ? payable : 0, 2) + "元";
        viewModel.setCoinText(coinText);
        // discount here includes any coins applied. Whenever it is above 0, the payable label
        // shows the original price, while coinText shows the remaining amount to pay.
        boolean coinChecked = discount > 0;
        viewModel.setCoinChecked(coinChecked);
        viewModel.setPayEnabled(discount > 0);
        String payableText = discount > 0 ? FormatUtils.format(price, 2) + "元" :
                FormatUtils.format(payable > 0 ? payable : 0, 2) + "元";
        viewModel.setPayableText(payableText);
    }

    private void requestCoupons() {
        LiveOrderPresenter presenter = new LiveOrderPresenter(this);
        presenter.loadCoupons();
    }

    private void submitPay() {
        MobclickAgent.onEvent(this, "click_mine_vip_pay");
        showProgress(getString(R.string.progressloading));
        // When no coupon is chosen, an empty coupon id is sent. When the coin box is checked,
        // UseStudyCoin.All is sent; otherwise None. Any split between coins and cash is not sent
        // from here. The presenter's reply arrives in onPaymentCreated.
        String couponId = coupon != null ? coupon.getCouponId() : "";//不选择优惠券时为空
        UseStudyCoin useStudyCoin = binding.coinCheckBox.isChecked() ? UseStudyCoin.All : UseStudyCoin.None;//是否使用学币支付

        VoSendPay pay = new VoSendPay();
        pay.setGoodNo(goodNo);//商品号
        pay.setGoodType(Good.LIVE.getValue());//商品类型
        pay.setUseStudyCoin(useStudyCoin.getValue());
        pay.setCouponId(couponId);//优惠券
        pay.setPayThrough(payType);//支付方式
        presenter.createPayment(pay);
    }

    private void payByWechat() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        // If WeChat is missing or cannot take the request, the payment already created is
        // cancelled so it is not left open.
        if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
            presenter.cancelPayment(paymentsResult.getPaymentId());
            Toast.makeText(this, "请安装最新版本微信", Toast.LENGTH_SHORT).show();
            return;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = buildPayReq(paymentsResult.getWechatArg());
        if (payReq != null) {
            // The button is disabled before sending and re-enabled only if sendReq reports
            // failure. Otherwise it stays disabled until the broadcast result arrives or onResume
            // runs.
            binding.payButton.setEnabled(false);
            if (!wxApi.sendReq(payReq)) {
                binding.payButton.setEnabled(true);
                presenter.cancelPayment(paymentsResult.getPaymentId());
                Toast.makeText(this, "请检查微信是否正常登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            presenter.cancelPayment(paymentsResult.getPaymentId());
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        }
    }

    //构造微信支付的参数
    private PayReq buildPayReq(WeChatInfo payInfo) {
        PayReq payReq = null;
        if (payInfo != null) {
            payReq = new PayReq();
            payReq.appId = payInfo.getAppid();
            payReq.partnerId = payInfo.getPartnerid();
            payReq.prepayId = payInfo.getPrepayid();
            payReq.nonceStr = payInfo.getNoncestr();
            payReq.timeStamp = payInfo.getTimestamp();
            payReq.packageValue = payInfo.getPackageX();
            payReq.sign = payInfo.getSign();
            // The payment id is attached so the broadcast receiver can report or cancel this exact
            // payment. The "#" separator must match the split in PayResultReceiver.
            payReq.extData = "live" + "#" + paymentsResult.getPaymentId();
            Logger.info("wechat1", "----" + payReq.extData);
        }
        return payReq;
    }

    private void payByAlipay(final String alipayArg) {

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw
        // result string is posted to the handler as message REQUEST_CODE_PAY.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(LiveOrderDetailActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(alipayArg, true);

                Message msg = new Message();
                msg.what = REQUEST_CODE_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    public void showPayResult(final String paymentId, String message) {
        // Every non-success result cancels the payment before the dialog appears. The dialog's
        // only button just closes it.
        cancelPayment(paymentId);
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    public void cancelPayment(String paymentId) {
        presenter.cancelPayment(paymentId);
    }

    /**
     * 跳入支付成功页面
     */
    private void goToPaySuccess(String goodType) {
        // The QQ group data and the course id are passed on to the success screen. This screen
        // finishes, so Back does not return to a paid order.
        Intent intent = new Intent(this, LivePaySuccessfullyActivity.class);
        intent.putExtra("type", goodType);
        intent.putExtra("extra_qq_group_key", qqGroupKey);
        intent.putExtra("extra_qq_group_number", qqGroupNumber);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This is the counterpart of the registration in onStart. Both must stay in these paired
        // callbacks, or the receiver would be registered twice or unregistered when not
        // registered.
        unregisterReceiver(payResultReceiver);//注销回调接收器
    }

    public class LiveOrderViewModel extends BaseObservable {
        private String payTypeText;
        private String discountText;
        private String payableText;
        private boolean coinChecked;
        private String coinText;
        private boolean payEnabled;
        private String balanceText;

        @Bindable
        public String getPayTypeText() {
            return payTypeText;
        }

        public void setPayTypeText(String payTypeText) {
            this.payTypeText = payTypeText;
            notifyPropertyChanged(86);
        }

        @Bindable
        public String getDiscountText() {
            return discountText;
        }

        public void setDiscountText(String discountText) {
            this.discountText = discountText;
            notifyPropertyChanged(74);
        }

        @Bindable
        public String getPayableText() {
            return payableText;
        }

        public void setPayableText(String payableText) {
            this.payableText = payableText;
            notifyPropertyChanged(103);
        }

        @Bindable
        public boolean isCoinChecked() {
            return coinChecked;
        }

        public void setCoinChecked(boolean coinChecked) {
            this.coinChecked = coinChecked;
            notifyPropertyChanged(143);
        }

        @Bindable
        public String getCoinText() {
            return coinText;
        }

        public void setCoinText(String coinText) {
            this.coinText = coinText;
            notifyPropertyChanged(142);
        }

        @Bindable
        public boolean isPayEnabled() {
            return payEnabled;
        }

        public void setPayEnabled(boolean payEnabled) {
            this.payEnabled = payEnabled;
            notifyPropertyChanged(27);
        }

        @Bindable
        public String getBalanceText() {
            return balanceText;
        }

        public void setBalanceText(String balanceText) {
            this.balanceText = balanceText;
            notifyPropertyChanged(140);
        }
    }

    @Override
    public void onAdsLoaded(List<AdData> result, @PaymentPresenterImpl.AdPosition int position) {
        // Results for other ad positions are ignored.
        if (position == 103) {
            adList = result;
            showBanner();
        }
    }

    @Override
    public void onOutlinesLoaded(List<CourseOutline> outlines) {
        // Arrival of the outlines ends the loading indicator, and the layout is rebound to show
        // them.
        hideProgress();
        this.outlines = outlines;
        bindCourse();
    }

    @Override
    public void onCouponsLoaded(List<Coupons> list) {
        // The list argument is replaced by the repository's cached list. The coupon logic then
        // repeats what refreshOrder does, including dropping the coupon when the price is 0.
        list = CouponRepository.getInstance().getCoupons(Good.LIVE.getValue());
        if (list != null && list.size() > 0) {
            coupon = list.get(0);
            if (price == 0) {
                coupon = null;
            }
        }
        updateAmounts();
    }

    @Override
    public void onPaymentCreated(PaymentsResult result) {
        if (coupon != null) {
            // The chosen coupon is marked used in the local repository as soon as the payment is
            // created, before the outcome of any third-party payment is known.
            CouponRepository.getInstance().markUsed(coupon.getCouponId());
        }
        paymentsResult = result;
        // A payment reported complete skips WeChat and Alipay entirely. Any pay type other than 14
        // is treated as Alipay.
        if (paymentsResult.isComplete()) {
            goToPaySuccess("live");
        } else {
            if (payType == 14) {
                payByWechat();
            } else {
                String alipayArg = paymentsResult.getAlipayArg();
                if (!TextUtils.isEmpty(alipayArg)) {
                    binding.payButton.setEnabled(false);
                    payByAlipay(alipayArg);
                } else {
                    // An empty Alipay argument cancels the new payment and shows a network error.
                    presenter.cancelPayment(paymentsResult.getPaymentId());
                    Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
