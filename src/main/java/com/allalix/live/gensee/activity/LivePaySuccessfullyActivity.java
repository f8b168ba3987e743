/*
 * Shows the result screen after a course purchase or sign-up. onCreate finds the views, then
 * parseIntent gets the QQ group data either from the intent extras or, when the group number extra
 * is missing, from a course home page request. Both paths end in setupViews, which wires the
 * buttons and starts loading ad slot 601. The ad result in updateAds either shows a full-screen
 * banner popup or, when there is no banner and showQQ is 1, a dialog offering to join the QQ
 * group. Creation posts a PaymentsResult event and destruction posts a ReChargeEvent carrying the
 * pay type.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.payments.entity.PaymentsResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/live/activity/pay_successfully")
public class LivePaySuccessfullyActivity extends BaseActivity implements AdContract.View {

    /**
     * Intent extra keys read by parseIntent; whether the QQ group number extra is present decides
     * which data path runs.
     */
    public static final String KEY_COURSE_ID = "key_course_id";
    public static final String EXTRA_QQ_GROUP_NUMBER = "extra_qq_group_number";
    public static final String EXTRA_QQ_GROUP_KEY = "extra_qq_group_key";
    public static final String SHOW_QQ = "showQQ";
    public static final String FROM = "from";
    public static final String EXTRA_TYPE = "type";
    private AdPresenter adPresenter;
    private YxTitleBar1b titleBar;
    private TextView signUpSuccessTv;
    private TextView qqGroupNumberTv;
    private Button oneKeyJoinBtn;
    private String courseId;
    /**
     * from picks the target of the view-course button: 1 and 2 open different screens, and any
     * other value opens nothing. showQQ equal to 1 shows the QQ section and allows the join
     * dialog.
     */
    private int from, showQQ;
    private String qqGroupNumber;
    private String qqGroupKey;
    private Button viewCourseBtn;
    private String payType;


    /**
     * The result arrives later through updateAds or getAdsFail with the same code 601.
     */
    private void initAds() {
        adPresenter = new AdPresenter(this);
        adPresenter.loadAds(601);

    }

    private void parseIntent() {
        Intent intent = getIntent();
        // payType is kept only to be sent in the ReChargeEvent on destroy; it is null when the
        // extra is absent.
        payType = intent.getStringExtra(EXTRA_TYPE);
        courseId = intent.getStringExtra(KEY_COURSE_ID);
        // Without QQ group info in the intent, load it from the course home page
        if (getIntent().getStringExtra(EXTRA_QQ_GROUP_NUMBER) == null) {
            loadCourseData();
        } else {
            // Missing int extras default to 0, which hides the QQ section and makes the
            // view-course button only log its event.
            from = intent.getIntExtra(FROM, 0);
            showQQ = intent.getIntExtra(SHOW_QQ, 0);
            qqGroupNumber = intent.getStringExtra(EXTRA_QQ_GROUP_NUMBER);
            qqGroupKey = intent.getStringExtra(EXTRA_QQ_GROUP_KEY);
            setupViews();
        }
    }

    /**
     * Must run only after from, showQQ and the QQ fields are filled, since the listeners and texts
     * read them; each branch of parseIntent reaches it once.
     */
    private void setupViews() {
        oneKeyJoinBtn.setOnClickListener(view -> {
            // While a shield is active the join button does nothing.
            if (ShieldUtil.hasShield(LivePaySuccessfullyActivity.this)) {
                return;
            }
            UmengEvent.onEvent(LivePaySuccessfullyActivity.this, "course_kcbmcg_Byjjq");
            QQUtil.joinQQGroup(qqGroupNumber, qqGroupKey, this);
        });

        viewCourseBtn.setOnClickListener(view -> {
            UmengEvent.onEvent(LivePaySuccessfullyActivity.this, "course_kcbmcg_Bckkc");
            // 1 opens the course home page and closes this screen; 2 opens the video home page and
            // leaves this screen on the back stack.
            if (from == 1) {
                Intent intent = new Intent(LivePaySuccessfullyActivity.this, CourseHomePageActivity.class);
                intent.putExtra("extra_courseid", courseId);
                intent.putExtra("extra_from_pay_success", true);
                startActivity(intent);
                finish();
            } else if (from == 2) {
                Intent intent = new Intent(LivePaySuccessfullyActivity.this, VideoHomePageActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });

        // The group number is inserted into the formatted string resource.
        qqGroupNumberTv.setText(getString(R.string.live_pay_successfully, qqGroupNumber));
        findViewById(R.id.qqShowRl).setVisibility(showQQ == 1 ? View.VISIBLE : View.GONE);
        // Ads load last so that updateAds, if it falls back to the QQ dialog, finds the QQ group
        // fields already set.
        initAds();

    }


    private void findViews() {
        titleBar = this.findViewById(R.id.title);
        // Both the title and the success label switch their text with shield mode.
        titleBar.getTitleView().setText(ShieldUtil.isShieldMode() ? "领取成功" : "报名成功");
        signUpSuccessTv = (TextView) findViewById(R.id.tv_sign_up_success);
        signUpSuccessTv.setText((!ShieldUtil.isShieldMode()) ? "报名成功" : "领取成功");
        qqGroupNumberTv = (TextView) findViewById(R.id.qq_group_number_tv);
        oneKeyJoinBtn = (Button) findViewById(R.id.one_key_join_btn);
        viewCourseBtn = (Button) findViewById(R.id.btn_view_course);
    }

    private void loadCourseData() {
        LiveTask liveTask = new LiveTask();
        // The progress indicator is dismissed in doFinally, so it closes on success and on error
        // alike. On error setupViews never runs and the buttons stay without listeners.
        showProgress();
        addDisposable(liveTask.getLiveHomePage(getIntent().getStringExtra(KEY_COURSE_ID))
                .compose(YxSchedulers.switchSchedulers())
                .doFinally(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<LiveHomePage>>() {
                    @Override
                    public void onResult(YxHttpResult<LiveHomePage> liveHomePageYxHttpResult) {
                        LiveHomePage liveHomePage = liveHomePageYxHttpResult.getData();
                        // Fills the same fields as the extras path: from comes from getForm,
                        // showQQ from the group chat status, and the join key from the Android
                        // entry of the QQ join key.
                        from = liveHomePage.getForm();
                        showQQ = liveHomePage.getGroupChatStatus();
                        qqGroupNumber = liveHomePage.getQQ();
                        qqGroupKey = liveHomePage.getQQJoinKey().getAndroid();
                        setupViews();
                    }
                }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_pay_successfully);
        findViews();
        parseIntent();
        // Posted on every creation, before any course data has loaded.
        EventBus.getDefault().post(new PaymentsResult());

    }

    @Override
    protected void onDestroy() {

        // Sent even when payType is null.
        EventBus.getDefault().post(new ReChargeEvent(payType));
        // Closes the banner if it is showing, so its window does not outlive the activity.
        if (bannerPopup != null && bannerPopup.isShowing()) {
            bannerPopup.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void updateAds(List<AdData> ads, int code) {
        // A non-empty list for slot 601 wins: the banner appears and the QQ dialog is not offered.
        // The dialog path runs only when there is no banner and showQQ is 1, and an active shield
        // stops it.
        if (code == 601 && ads != null && ads.size() > 0) {
            showBanner(ads);
        } else if (showQQ == 1) {
            if (ShieldUtil.isShieldOn()) {
                return;
            }
            showJoinQQDialog(qqGroupKey, qqGroupNumber);
        }

    }

    private PopupWindow bannerPopup;
    private View bannerView;
    private long resumeTime;

    /**
     * 显示弹窗
     */
    private void showBanner(final List<AdData> ads) {
        // Inflated without a parent, because the popup provides its own window.
        bannerView = LayoutInflater.from(context()).inflate(R.layout.layout_banner, null);
        ImageView adIv = (ImageView) bannerView.findViewById(R.id.iv_banner);
        ImageButton adIb = (ImageButton) bannerView.findViewById(R.id.ib_clear);
        adIb.setOnClickListener(view -> {
            bannerPopup.dismiss();
        });
        // The popup fills the screen and is later shown at the top-left corner with offset 0, 0.
        bannerPopup = new PopupWindow(bannerView, ViewGroup.LayoutParams.MATCH_PARENT
                                      , ViewGroup.LayoutParams.MATCH_PARENT);
        bannerPopup.setBackgroundDrawable(new BitmapDrawable());// 不设置无法点击外部
        bannerPopup.setFocusable(false); // 不影响下层Activity的事件
        bannerPopup.setOutsideTouchable(false);
        // Both callbacks return false, so Glide still handles the result itself.
        GlideUtil.loadImageWithListener(context(), ads.get(0).getPicUrl(), adIv, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable d, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }
        });
        adIv.setOnClickListener(view -> {
            UmengEvent.onEvent(this, "ad_zfcg_Bggtc");
            // Only the first ad in the list is used, for both the picture and the click target.
            // When the presenter returns no intent, the popup still closes.
            Intent i = adPresenter.getAdIntent(context(), ads.get(0));
            if (i != null) {
                startActivity(i);
            }
            bannerPopup.dismiss();
        });
        bannerPopup.showAtLocation(bannerView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void getAdsFail(int code) {

    }


    /**
     * key and number are passed through to QQUtil. The message switches with shield mode, and
     * cancel only logs its event and closes the dialog.
     */
    private void showJoinQQDialog(final String key, final String number) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage((CharSequence) getString(!ShieldUtil.isShieldMode() ? R.string.pay_dialog_tip : R.string.shied_pay_dialog_tip))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    UmengEvent.onEvent(LivePaySuccessfullyActivity.this,
                            "course_kcbmcg_jqtc_Bqx");
                    dialogInterface.dismiss();
                })
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    UmengEvent.onEvent(LivePaySuccessfullyActivity.this,
                            "course_kcbmcg_jqtc_Bqd");
                    QQUtil.joinQQGroup(number, key, this);
                });

        builder.create().show();
    }


}
