/*
 * Shows the home page of one live course from intent extras and two chained presenter requests.
 * onCreate finds the views, reads the extras and then asks the presenter for the course detail.
 * showCourseDetail keeps that detail, may show the join-group dialog, and only then asks for the
 * home page. showLiveHomePage fills the session list with an adapter that reads both the home page
 * and the kept detail. Back from the title icon or the system key goes to the main screen when
 * opened after a payment, and otherwise closes the page.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.LiveBuyEvent;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.CourseHomeAdapter;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveCourseHomePresenter;
import com.allalix.live.gensee.view.JoinGroupDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 直播课首页
 */

public class CourseHomePageActivity extends BaseActivity implements LiveContract.LiveCourseHomeView {
    /**
     * Intent keys that callers use to configure this page; readIntentExtras reads all of them,
     * with false, 0f or null when a key is absent.
     */
    public static final String EXTRA_COURSEID = "extra_courseid";
    public static final String EXTRA_COST = "extra_cost";
    public static final String EXTRA_SHOW_DIALOG = "extra_show_dialog";  //是否展示加群弹窗
    public static final String EXTRA_HAS_MINI_PROGRAM = "extra_has_mini_program";  //是否拉起小程序
    public static final String EXTRA_GROUP_TARGET = "extra_group_target";
    public static final String EXTRA_GROUP_PATH = "extra_group_path";
    public static final String EXTRA_FROM_PAY_SUCCESS = "extra_from_pay_success";

    private YxTitleBar1b titleBar;
    private RecyclerView sessionList;
    private String courseId;
    /**
     * Read from EXTRA_COST with a default of 0f; showJoinGroupDialog passes cost <= 0 to the
     * dialog.
     */
    private float cost;
    private boolean fromPaySuccess = false;
    private boolean showJoinDialog;
    private boolean hasMiniProgram;
    private String groupTarget;
    private String groupPath; //进群页面地址
    /**
     * Set in showCourseDetail; showLiveHomePage reads its wx params from here, so it must be
     * filled before the home page arrives.
     */
    private CourseDetail courseDetail;  //拉取到的课程信息
    /**
     * Copied from the course detail in showCourseDetail.
     */
    long timestamp = 0;
    /**
     * 加群弹窗
     */
    protected JoinGroupDialog joinGroupDialog = null;

    /**
     * Opens the main activity with NEW_TASK | CLEAR_TOP and tab index 1, then posts a LiveBuyEvent
     * on the default EventBus so subscribers learn of the purchase.
     */
    private void navigateToMain() {
        ARouter.getInstance().build("/app/mainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("launch_tab_key", 1)
                .navigation();
        EventBus.getDefault().post(new LiveBuyEvent());
    }

    /**
     * Uses titleBar, so initViews must run first or this throws a NullPointerException.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        fromPaySuccess = intent.getBooleanExtra(EXTRA_FROM_PAY_SUCCESS, false);
        // The listener reads fromPaySuccess when clicked, and it matches the branch in
        // onBackPressed.
        titleBar.getLeftIconView().setOnClickListener(v -> {
            if (fromPaySuccess) {
                navigateToMain();
            } else {
                finish();
            }
        });
        courseId = intent.getStringExtra(EXTRA_COURSEID);
        cost = intent.getFloatExtra(EXTRA_COST, 0f);
        showJoinDialog = intent.getBooleanExtra(EXTRA_SHOW_DIALOG, false);
        hasMiniProgram = intent.getBooleanExtra(EXTRA_HAS_MINI_PROGRAM, false);
        groupTarget = intent.getStringExtra(EXTRA_GROUP_TARGET);
        groupPath = intent.getStringExtra(EXTRA_GROUP_PATH);
    }

    private void initViews() {
        titleBar = findViewById(R.id.title);
        sessionList = findViewById(R.id.rv_session);
    }

    /**
     * Shows the progress overlay and starts the first of the two chained requests; each request
     * makes its own presenter bound to this view.
     */
    private void getData() {
        showProgress(true);
        new LiveCourseHomePresenter(this).getCourseDetail(courseId);
    }

    private void showProgress(boolean show) {
        findViewById(R.id.rl_progress_course).setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Goes to the main screen after a payment, and otherwise finishes, the same as the title bar's
     * left icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromPaySuccess) {
            navigateToMain();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home_page);
        // Order matters: views first, then extras (which wire the title bar), then the request
        // that needs courseId.
        initViews();
        readIntentExtras();
        getData();
    }

    /**
     * Hides the progress overlay, keeps the detail and its timestamp, and may show the join-group
     * dialog. The detail must not be null.
     */
    @Override
    public void showCourseDetail(CourseDetail detail) {
        showProgress(false);
        courseDetail = detail;
        timestamp = courseDetail.getTimestamp();
        showJoinGroupDialog(courseDetail);
        // The home page is requested only after the detail arrives, so courseDetail is set when
        // showLiveHomePage runs.
        new LiveCourseHomePresenter(this).getLiveHomePage(courseId);
    }

    /**
     * Builds a new adapter from the sessions and the whole home page on each call, and puts it in
     * a vertical list.
     */
    @Override
    public void showLiveHomePage(LiveHomePage liveHomePage) {
        showProgress(false);
        CourseHomeAdapter adapter = new CourseHomeAdapter(this, liveHomePage.getSessions());
        adapter.setCourseId(courseId);
        adapter.setHomePage(liveHomePage);
        // The wx params come from the fetched detail, not from the EXTRA_GROUP_TARGET or
        // EXTRA_GROUP_PATH extras.
        adapter.setWxParams(courseDetail.getReceiveCourseProcess(), courseDetail.getGroupTarget(), courseDetail.getGroupPath());
        sessionList.setLayoutManager(new LinearLayoutManager(this));
        sessionList.setAdapter(adapter);
    }

    /**
     * 购买成功 显示加群弹窗
     */
    protected void showJoinGroupDialog(CourseDetail detail) {
        // Three outcomes: with no dialog requested, nothing happens; when isShowAd is false, only
        // a purchase toast shows; otherwise an analytics event fires and the dialog shows.
        if (!showJoinDialog) {
            return;
        }
        if (!HfsApp.getInstance().isShowAd()) {
            ToastUtils.showToast(this, "您已购买成功");
            return;
        }
        UmengEvent.onEvent(CourseHomePageActivity.this, "course_zbk_Pzfcg");
        if (joinGroupDialog == null) {
            joinGroupDialog = new JoinGroupDialog.Builder(this)
                    .setUseMiniProgram(detail.isGroupMiniProgram())
                    .setAppId(detail.getGroupTarget())
                    .setPath(detail.getGroupPath())
                    .setTitle(detail.getGroupPopupTitle())
                    .setImageUrl(detail.getGroupPopupPic())
                    .setSubtitle(detail.getGroupPopupContent())
                    .setButtonText(detail.getGroupPopupBtnContent())
                    .build();
        }
        // The flag is true for a free course, e.g. cost 0f from a missing extra gives true and
        // 9.9f gives false.
        joinGroupDialog.showJoinDialog(cost <= 0);
    }
}
