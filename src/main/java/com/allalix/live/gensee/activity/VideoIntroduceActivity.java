/*
 * Shows a course's introduction page. The presenter loads the course detail and its coupons, and
 * the view callbacks then fill in the cover, the title, the price, the member entry, the bottom
 * sign-up bar and a two-tab pager holding the directory and the introduction. courseDetail stays
 * null until showVideoIntroduce runs, so handlers that read it either check for null or are only
 * attached after it is set. ShieldUtil.isShield() picks one of two bottom-bar forms, and either
 * form is rebuilt when an EventBus recharge event reports a purchase. Purchase goes through an
 * order screen, or in shield mode through a direct pay request whose completed result opens the
 * success screen and finishes this one.
 */
package com.allalix.live.gensee.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.button.YxButton;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.RedPacketAdapter;
import com.allalix.live.gensee.base.LiveOrderBaseActivity;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.fragment.VideoDirectoryFragment;
import com.allalix.live.gensee.fragment.VideoIntroduceFragment;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.VideoIntroducePresenter;
import com.allalix.live.gensee.utils.CoursePriceHelper;
import com.allalix.live.gensee.utils.RedpacketHelper;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that implements the view side of the live contract, so the presenter it creates can
 * deliver the course detail, the coupon list and the pay result.
 */
public class VideoIntroduceActivity extends BaseActivity implements LiveContract.VideoIntroduceView {

  @BindView(R2.id.img_course_bg)
  ImageView mIvCover;
  @BindView(R2.id.tv_description)
  TextView mTvVideoIntroGrade;
  @BindView(R2.id.tv_subject)
  TextView mTvVideoIntroSubject;
  @BindView(R2.id.mixture_course_title)
  MixtureTextView mMtvCourseName;
  @BindView(R2.id.tv_teacher_and_numbers)
  TextView mTvVideoTeacherName;

  @BindView(R2.id.rv_course_set)
  TabLayout mTabs;
  @BindView(R2.id.vp_course_set)
  ViewPager mViewpager;

  @BindView(R2.id.tv_moneyr_0)
  TextView mTvMoney0;
  @BindView(R2.id.tv_moneyr_1)
  TextView mTvMoney1;
  @BindView(R2.id.tv_receive)
  TextView mTvReceive;

  /**
   * Set by showVideoIntroduce and null until the course has loaded.
   */
  private CourseDetail courseDetail;
  @BindView(R2.id.ll_head)
  LinearLayout mLlHead;
  @BindView(R2.id.ll_introduce_bottom)
  LinearLayout mBottomLayout;
  @BindView(R2.id.rl_shield_bottom)
  RelativeLayout mRlShiedBottomLayout;
  @BindView(R2.id.tv_custom_service)
  TextView mTvCustomService;
  @BindView(R2.id.ll_sign_up)
  LinearLayout mLlSignUp;
  @BindView(R2.id.tv_video_sign_up)
  TextView mTvSignUp;
  @BindView(R2.id.tv_shield_custom_service)
  TextView mTvShiedCustomService;
  @BindView(R2.id.tv_shield_sign_up)
  YxButton mTvShiedSignUp;
  @BindView(R2.id.course_title_bar)
  YxTitleBar1a mTitle;
  @BindView(R2.id.scrollablelayout)
  ScrollableLayout mScrollableLayout;
  @BindView(R2.id.ll_member)
  LinearLayout mLlMember;
  @BindView(R2.id.tv_become_member)
  TextView mTvBecomeMember;
  @BindView(R2.id.tv_become_member_tip)
  TextView mTvBecomeMemberTip;

  @BindView(R2.id.ll_customer_sevice)
  LinearLayout customServiceLl;
  @BindView(R2.id.ll_shield_customer_sevice)
  LinearLayout shiedCustomServiceLl;

  /**
   * Intent extra key from which onCreate reads the course id.
   */
  public static final String COURSE_ID = "courseId";
  @BindView(R2.id.rv_redpacket)
  RecyclerView mRvRedpacket;
  @BindView(R2.id.ll_tip_redpacket)
  LinearLayout mLlTipRedpacket;
  @BindView(R2.id.tv_tip_redpacket)
  TextView mTvTipRedpacket;
  @BindView(R2.id.iv_redpacket_colse)
  ImageView mIvRedpacketClose;
  @BindView(R2.id.tv_live_deadline)
  TextView mTvLiveDeadline;

  private String courseId;

  /**
   * True when the loaded course price is 0. It decides whether the custom service entries show
   * and, for parent clients, whether the stay dialog may appear.
   */
  protected boolean free = false;

  protected ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * These colours are resolved in initTitleBar and stay 0 until then, so the scroll and resume
   * handlers rely on onCreate calling initTitleBar first.
   */
  protected int transparentColor = 0;
  protected int defaultTitleColor = 0;
  protected int opaqueColor = 0;
  protected int titleTextColor = 0;

  private List<BaseFragment> fragments;
  private List<String> tabTitles;
  private MyPagerAdapter pagerAdapter;
  private VideoIntroducePresenter presenter;
  /**
   * Lets onResume set the initial title look only once, so later resumes keep whatever state the
   * scroll listener left.
   */
  private boolean firstResume = true;

  private YxShareUtils shareUtils;

  private void initTitleBar() {
    transparentColor = ContextCompat.getColor(this, R.color.transparent);
    defaultTitleColor = transparentColor;
    titleTextColor = ContextCompat.getColor(this, R.color.c12);
    opaqueColor = ContextCompat.getColor(this, R.color.c01);
    mTitle.getBottomView().setVisibility(View.GONE);
    // Share taps are ignored until the course detail has loaded, because the share title needs the
    // course name. shareUtils is created on the first tap and reused after that.
    mTitle.getRightIconView().setOnClickListener(v -> {
      if (courseDetail == null) {
        return;
      }
      UmengEvent.onEvent(this, "course_kczy_Bfx");
      if (null == shareUtils) {
        shareUtils = new YxShareUtils(this);
      }
      shareUtils.showShareBoard(share -> {
        String webUrl;
        // The URL depends on the share target. WEIXIN and WEIXIN_CIRCLE get a fixed template
        // carrying courseId, and any other target gets the H5 course page with type 1 for the
        // student client and 2 otherwise.
        if (share == SHARE_MEDIA.WEIXIN || share == SHARE_MEDIA.WEIXIN_CIRCLE) {
          webUrl = String
              .format("https://wechat.example/%1$s/tapedDetail?cid=%2$s", "official",
                  courseId);
        } else {
          webUrl = String.format(Constants.getH5Url("recordCourse.html?cid=%1$s&type=%2$s"),
              courseId, HfsApp.getInstance().isStudentClient() ? 1 : 2);
        }

        shareUtils.share("名师课程在家学，快速突破重难点",
            courseDetail.getName(), R.drawable.share_app_icon, webUrl);
      });
    });

    mScrollableLayout.setOnScrollListener((currentY, maxY) -> {
      // The factor 2 makes the bar fully opaque at half the maximum scroll. With maxY 600,
      // currentY 150 gives 0.5 and a mid blend, while currentY 300 gives 1.0, which returns the
      // opaque colour and switches to the dark icons.
      float percent = 2f * currentY / maxY;


      int color = blendTitleColor(transparentColor, opaqueColor, percent);
      mTitle.setBackgroundColor(color);

      // The title text fades from transparent to titleTextColor by the same fraction, so the title
      // appears as the bar fills in.
      int textColor = blendTitleColor(transparentColor, titleTextColor, percent);
      mTitle.getTitleView()
          .setTextColor(textColor);
    });
    mScrollableLayout.setExtraHeight(CommonUtils.dp2px(44.0F));

    mTitle.getLeftIconView().setOnClickListener(v -> {
      this.onBackPressed();
    });
  }

  /**
   * 显示课程相关信息
   */
  private void showCourseInfo() {
    // Keeps the cover at 16:9 of the screen width. A width of 1080 gives 1080*9/16 = 607 after
    // integer division.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvCover.getLayoutParams();
    layoutParams.height = Utils.getScreenWidth(getApplication()) * 9 / 16;
    mIvCover.setLayoutParams(layoutParams);
    GlideUtil
        .loadImage(this, courseDetail.getCover(), R.drawable.mycourse_defaultpic, mIvCover);
    mMtvCourseName.setText(courseDetail.getName());
    mTvVideoIntroGrade.setText(courseDetail.getGrade());

    // The literal 其他 is shown whole, and any other subject is cut to its first character.
    if (courseDetail.getSubject().equals("其他")) {
      mTvVideoIntroSubject.setText(courseDetail.getSubject());
    } else {
      mTvVideoIntroSubject.setText(courseDetail.getSubject().substring(0, 1));
    }

    mTvVideoTeacherName.setText(
        courseDetail.getTeacher().getLiveTeacherName() + "老师" + "  共" + courseDetail
            .getSessionCount() + "节");

    // The member entry is set up before the bottom bar because setupMemberEntry may replace
    // mLlSignUp's background when the user already holds a membership.
    setupMemberEntry();

    if (ShieldUtil.isShield()) {
      setupShieldBottomBar();
    } else {
      setupNormalBottomBar();
    }
  }

  /**
   * Also called again from onReChargeEvent after a purchase, so every listener and text it sets is
   * rewritten on each run.
   */
  private void setupNormalBottomBar() {
    mBottomLayout.setVisibility(View.VISIBLE);
    mRlShiedBottomLayout.setVisibility(View.GONE);
    mTvCustomService.setOnClickListener(v -> {
      contactCustomService();
    });

    if (!LivePref.isPayEnabled()) {
      mLlSignUp.setEnabled(false);
      mTvSignUp.setTextColor(getResources().getColor(R.color.r09));
    }

    // Clearing the old listener first means a rerun leaves only the handler that matches the
    // current sign-up state.
    mLlSignUp.setOnClickListener(null);
    if (courseDetail.isSignedUp()) {
      // Signed-up users go to the course home page with courseId, and everyone else starts the
      // purchase flow.
      mLlSignUp.setOnClickListener((View v) -> {
        Intent intent = new Intent(this, VideoHomePageActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
      });

      mTvSignUp.setText("已报名去查看");
      mTvSignUp.setTextColor(getResources().getColor(R.color.c01));
    } else {
      mLlSignUp.setOnClickListener((View v) -> {
        startPurchase();
      });
      mTvSignUp.setText("点我报名");
      mTvSignUp.setTextColor(getResources().getColor(R.color.c01));
    }
  }

  private void contactCustomService() {
    // Opens the page with this fixed identifier through the app's intent helper. The stay dialog's
    // consult button opens the same identifier.
    HfsApp.getInstance().getIntentHelp().openPage(this, "fbccc5b0-afd8-11eb-9721-31384d663c11");
  }

  /**
   * 设置会员入口
   */
  private void setupMemberEntry() {
    // When paying is disabled, the entry is disabled and greyed, but its visibility is still
    // decided by the branch below.
    if (!LivePref.isPayEnabled()) {
      mLlMember.setEnabled(false);
      mTvBecomeMember.setText(LivePref.getMemberEntryTitle());
      mTvBecomeMemberTip.setText(LivePref.getMemberEntryTip());
      mLlMember.setBackgroundColor(getResources().getColor(R.color.r15));
      mTvBecomeMember.setTextColor(getResources().getColor(R.color.r09));
      mTvBecomeMemberTip.setTextColor(getResources().getColor(R.color.r09));
    }

    // Any kind of membership hides the entry and gives the sign-up button the drawable used when
    // it stands alone. Otherwise the entry shows only when LivePref allows it, and a tap opens the
    // recharge route on page 0.
    if (LivePref.isVip() || LivePref.isLiveVip() || LivePref
        .hasLiveCard()) {
      mLlMember.setVisibility(View.GONE);
      mLlSignUp.setBackground(getResources().getDrawable(R.drawable.bg_sigin_only));
    } else if (LivePref.isMemberEntryShown()) {
      mLlMember.setVisibility(View.VISIBLE);
      mTvBecomeMember.setText(LivePref.getMemberEntryTitle());
      mTvBecomeMemberTip.setText(LivePref.getMemberEntryTip());

      mLlMember.setOnClickListener(v -> {
        ARouter.getInstance().build("/user/activity/RechargeActivity")
            .withInt("extra_page", 0)
            .navigation();
      });
    } else {
      mLlMember.setVisibility(View.GONE);
    }
  }

  protected void handleBackPress() {
    // The stay dialog is considered only for a loaded course that is not yet signed up. For parent
    // clients it also needs the course to be free, and for other clients it is always considered.
    if (courseDetail != null && !courseDetail.isSignedUp()) {
      if (HfsApp.getInstance().isParentClient() ? free : true) {
        // Daily cap on the dialog. The first back press of a new day stores that day with count 1
        // and shows the dialog. Later presses raise the count to 2 and then 3, showing the dialog
        // each time, and at 3 the back press goes through. setShiedPayOrder writes 4, which
        // suppresses the dialog for the rest of the stored day.
        int showCount = UserInfoSPCache.getStayDialogShowTime();
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastShowDay = UserInfoSPCache.getStayDialogShowLastDay();
        if (currDay != lastShowDay) {
          UserInfoSPCache.setStayDialogShowLastDay(currDay);
          UserInfoSPCache.setStayDialogShowTime(1);
          showStayDialog();
        } else if (showCount < 3) {
          UserInfoSPCache.setStayDialogShowTime(showCount + 1);
          showStayDialog();
        } else {
          // Calls the superclass directly, because this class's onBackPressed would route straight
          // back here.
          super.onBackPressed();
        }
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * 初始化viewpager
   */
  private void initViewPager() {
    // Fragments and titles are built once and reused if this runs again; only the adapter and the
    // tab listener are recreated. Title order must match fragment order: index 0 is the directory
    // and index 1 is the introduction.
    if (fragments == null) {
      fragments = new ArrayList<>();
      fragments.add(VideoDirectoryFragment.newInstance(courseId));
      fragments.add(VideoIntroduceFragment.newInstance(courseDetail));

      tabTitles = new ArrayList<>();
      tabTitles.add("目录");
      tabTitles.add("简介");
    }

    pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    mViewpager.setAdapter(pagerAdapter);
    mTabs.setupWithViewPager(mViewpager);
    // On each tab selection, the pager moves to that page. If the page's fragment is a scrollable
    // container, it is handed to the layout's helper so the layout's scrolling follows that page's
    // content.
    mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int currentPosition = tab.getPosition();
        mViewpager.setCurrentItem(currentPosition);
        Fragment viewPagerFragment = pagerAdapter.getItem(currentPosition);
        if (viewPagerFragment instanceof ScrollableHelper.ScrollableContainer) {
          mScrollableLayout.getHelper()
              .setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) viewPagerFragment);
        }
        onTabPositionChanged(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Registers the first page's container directly, so the layout has one before any tab is
    // picked.
    mViewpager.setCurrentItem(0);
    Fragment vpFragment = pagerAdapter.getItem(0);
    if (vpFragment instanceof ScrollableHelper.ScrollableContainer) {
      mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) vpFragment);
    }
  }

  /**
   * Hook that runs after every tab selection; it is empty here.
   */
  private void onTabPositionChanged(int position) {

  }

  @Override
  public void onBackPressed() {
    // Both the system back key and the title bar back icon arrive here, so both pass through the
    // stay dialog logic.
    handleBackPress();
  }

  private void showStayDialog() {
    // The dialog cannot be cancelled, so the user must press one of its two buttons. Consult opens
    // the custom service page and keeps this screen open; the other button dismisses the dialog
    // and leaves.
    AfdDialogsKt.buildCustomDialog(this, view -> {
      View parent = LayoutInflater.from(this).inflate(R.layout.layout_dialog_course_stay, null);

      YxButton goAdvisory = parent.findViewById(R.id.goKeFuBtn);
      goAdvisory.setOnClickListener(v -> {
        HfsApp.getInstance().getIntentHelp().openPage(VideoIntroduceActivity.this, "fbccc5b0-afd8-11eb-9721-31384d663c11");
        view.getDialog().dismiss();
      });

      TextView cancel = parent.findViewById(R.id.noAdvisoryTv);
      cancel.setOnClickListener(v -> {
        view.getDialog().dismiss();
        // Qualified super skips this class's override, so leaving does not re-enter
        // handleBackPress and count another dialog.
        VideoIntroduceActivity.super.onBackPressed();
      });

      view.setCancelable(false);
      view.setContentView(parent);
      return null;
    }).show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_introduce);
    // Binding must happen before initTitleBar and before any presenter callback touches the bound
    // views.
    ButterKnife.bind(this);

    courseId = getIntent().getStringExtra(COURSE_ID);
    presenter = new VideoIntroducePresenter(this);
    // Starts the course load. The progress overlay shown below stays visible until
    // showVideoIntroduce hides it.
    presenter.loadIntroduce(courseId);

    // Coupons are requested only outside shield mode, so in shield mode the coupon tip keeps its
    // layout default state.
    if (!ShieldUtil.isShield()) {
      presenter.loadRedPackets(Good.LIVE_COURSE.getValue(), courseId);
    }

    showProgress(true);
    initTitleBar();

    // Registered here and unregistered in onDestroy, so onReChargeEvent receives recharge events
    // only while the activity lives.
    EventBus.getDefault().register(this);
  }

  /**
   * 开始购买课程
   */
  private void startPurchase() {
    // Shield mode skips the order screen. It builds the pay request itself with no study coin, an
    // empty coupon id and the live-course good type, and shows a loading message. The result comes
    // back through setShiedPayOrder.
    if (ShieldUtil.isShield()) {
      UmengEvent.onEvent(this, "course_kcddzf_Bqrzf");
      BuyPathHelp.addPath(this, "zbk_ddxq_qrzf_click");

      showProgress(getString(R.string.progressloading));
      VoSendPayReq reqData = new VoSendPayReq();
      reqData.setUseStudyCoin(UseStudyCoin.None.getValue());
      reqData.setGoodNo(courseDetail.getGoodNo());
      reqData.setGoodType(Good.LIVE_COURSE.getValue());
      reqData.setIp(CommonUtils.getIpAddress());
      reqData.setPayThrough(LivePref.getLiveGoodType());
      reqData.setUseLiveCourseDebitCard(2);
      /*券id*/
      reqData.setCouponId("");

      presenter.getPayOrder(reqData);
    } else {
      // Normal mode hands the course and its id to the order screen, with from set to 2.
      Intent intent = new Intent(VideoIntroduceActivity.this, LiveOrderBaseActivity.class);
      PayCourseDetail payCourseDetail = new PayCourseDetail();
      payCourseDetail.setFrom(2);
      payCourseDetail.setCourseDetail(courseDetail);
      payCourseDetail.setId(courseId);
      intent.putExtra("key_extra_data", payCourseDetail);
      startActivity(intent);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Matches the register call in onCreate. It also clears the buy path that startPurchase and
    // paySuccessfully add to.
    EventBus.getDefault().unregister(this);
    BuyPathHelp.getInstance().clear();

    if (null != shareUtils) {
      shareUtils = null;
    }
  }

  /**
   * Delivered on the main thread because it changes views. Type "live" marks the course signed up,
   * rebuilds whichever bottom bar shield mode selects, and sets RESULT_OK for the caller. Type
   * "vip" re-evaluates the member entry. Any other type is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReChargeEvent(ReChargeEvent event) {
    if (TextUtils.equals(event.getType(), "live")) {
      courseDetail.setSignedUp(true);
      if (ShieldUtil.isShield()) {
        setupShieldBottomBar();
      } else {
        setupNormalBottomBar();
      }
      setResult(RESULT_OK);
    }
    if (TextUtils.equals(event.getType(), "vip")) {
      setupMemberEntry();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    UmengEvent.onEvent(this, "zbk_kczy_kfzx_show");
    if (firstResume) {

      // At fraction 0 both calls return transparentColor and install the light icons, which
      // matches the unscrolled state.
      mTitle.setBackgroundColor(blendTitleColor(transparentColor, opaqueColor, 0));
      mTitle.getTitleView()
          .setTextColor(blendTitleColor(transparentColor, opaqueColor, 0));

      mTitle.getRightIconView()
          .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_share));
      mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_back));
      firstResume = false;
    }
  }

  /**
   * Returns from at a fraction of 0 or below, to at 1 or above, and an ArgbEvaluator mix of the
   * two in between. The two ends also swap the share and back icons, light when transparent and
   * dark when opaque; values in between leave the icons unchanged.
   */
  protected int blendTitleColor(int from, int to, float fraction) {
    if (fraction <= 0) {
      mTitle.getRightIconView()
          .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_share));
      mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_back));
      return from;
    } else if (fraction >= 1) {
      mTitle.getRightIconView()
          .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nav_icon_share_black));
      mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.title_icon_back_default_gray));
      return to;
    } else {
      return (Integer) argbEvaluator.evaluate(fraction, from, to);
    }
  }

  private void showProgress(boolean isShow) {
    // Finds the loading overlay by id each time, because it is not a bound field.
    findViewById(R.id.rl_progress_course).setVisibility(isShow ? View.VISIBLE : View.GONE);
  }


  /**
   * Passes the course's group-chat details, its source and its id to the success screen. It then
   * finishes, so pressing back does not return to this introduction page.
   */
  public void paySuccessfully(String type) {
    BuyPathHelp.addPath(this, "wd_gmcg_self_in");
    UmengEvent.onEvent(this, "course_kcddzf_Pzfcg");
    Intent successIntent = new Intent(VideoIntroduceActivity.this,
        LivePaySuccessfullyActivity.class);
    successIntent.putExtra("type", type);
    successIntent.putExtra("from", courseDetail.getForm());
    successIntent.putExtra("extra_qq_group_key", courseDetail.getQQJoinKey().getAndroid());
    successIntent.putExtra("extra_qq_group_number", courseDetail.getQQ());
    successIntent.putExtra("key_course_id", courseId);
    successIntent.putExtra("showQQ",
        courseDetail.getGroupChatStatus());
    startActivity(successIntent);
    this.finish();
  }

  @Override
  public void setShiedPayOrder(PaymentsResult data) {
    // Only a complete result counts; anything else does nothing here. The count of 4 is above the
    // stay dialog's daily cap of 3.
    if (data.isComplete()) {
      UserInfoSPCache.setStayDialogShowTime(4);
      paySuccessfully("live");
    }

  }

  @Override
  public void getRedPacketListSucc(List<CourseCoupons> courseCoupons) {
    // Expired coupons are dropped before deciding on the tip, so a list holding only expired
    // coupons hides it.
    List<CourseCoupons> sortedCoupons = sort(courseCoupons);
    if (ListUtils.isEmpty(sortedCoupons)) {
      showNoRedPacket();
    } else {
      mLlTipRedpacket.setVisibility(View.VISIBLE);
      RedpacketHelper.setCouponText(mTvTipRedpacket, sortedCoupons);

      // The tip opens the list with the coupons captured here, and the close icon passes null so
      // that the list is only hidden.
      mLlTipRedpacket.setOnClickListener(v -> showRedPacketList(true, sortedCoupons));
      mIvRedpacketClose.setOnClickListener((v -> showRedPacketList(false, null)));
    }
  }

  /**
   * Keeps coupons whose offline time is still in the future, then orders them by activity start
   * time, latest first. Start times 100, 300 and 200 come out as 300, 200, 100. The input list is
   * left as it is and a new list is returned.
   */
  public List<CourseCoupons> sort(List<CourseCoupons> courseCoupons) {
    List<CourseCoupons> sortedCoupons = new ArrayList<>();
    for (CourseCoupons courseCoupon : courseCoupons) {
      if (courseCoupon.getCouponOfflineTime() > System.currentTimeMillis()) {
        sortedCoupons.add(courseCoupon);
      }
    }
    if (!ListUtils.isEmpty(sortedCoupons)) {
      Collections.sort(sortedCoupons, //按活动开始时间降序
          (o1, o2) -> Long.valueOf(o2.getActivityStartTime())
              .compareTo(Long.valueOf(o1.getActivityStartTime())));
    }
    return sortedCoupons;
  }

  @Override
  public void showNoRedPacket() {
    mLlTipRedpacket.setVisibility(View.GONE);
  }

  @Override
  public void showVideoIntroduce(CourseDetail courseDetail) {
    this.courseDetail = courseDetail;
    // Set first, because updateCustomServiceVisibility and later back presses read it.
    free = courseDetail.getPrice() == 0;

    showProgress(false);
    showCourseInfo();
    updateCustomServiceVisibility();
    // The introduction fragment needs courseDetail, so the pager can only be built once the course
    // has loaded.
    initViewPager();

    // The helper supplies two price strings, and showPrice strikes through the second.
    CoursePriceHelper.displayPrice(courseDetail, (currentPrice, originPrice) -> showPrice(currentPrice, originPrice));

    if (courseDetail.isSignedUp()) {
      mTvLiveDeadline.setVisibility(View.GONE);
    } else {
      mTvLiveDeadline.setVisibility(View.VISIBLE);
      mTvLiveDeadline.setText(Utils.formatCountdown(courseDetail.getOffShelfCountDown()));
      // When formatCountdown returns null, the deadline line is hidden even though it was just
      // made visible.
      mTvLiveDeadline.setVisibility(Utils.formatCountdown(courseDetail.getOffShelfCountDown()) == null ? View.GONE : View.VISIBLE);
    }
  }

  protected void updateCustomServiceVisibility() {
    // Only parent clients are affected: both service entries show for a free course and hide for a
    // paid one. Other clients keep the layout default.
    if (HfsApp.getInstance().isParentClient()) {
      if (free) {
        shiedCustomServiceLl.setVisibility(View.VISIBLE);
        customServiceLl.setVisibility(View.VISIBLE);
      } else {
        shiedCustomServiceLl.setVisibility(View.GONE);
        customServiceLl.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 设置隐模式底部按钮
   */
  private void setupShieldBottomBar() {
    // Shield-mode counterpart of setupNormalBottomBar, with claim wording on the button. It is
    // also rerun from onReChargeEvent, so the old listener is cleared before the new one is set.
    mBottomLayout.setVisibility(View.GONE);
    mRlShiedBottomLayout.setVisibility(View.VISIBLE);

    mTvShiedCustomService.setOnClickListener(v -> {
      contactCustomService();
    });

    if (!LivePref.isPayEnabled()) {
      mTvShiedSignUp.setEnabled(false);
    }

    mTvShiedSignUp.setOnClickListener(null);
    if (courseDetail.isSignedUp()) {
      mTvShiedSignUp.setEnabled(true);
      mTvShiedSignUp.setOnClickListener((View v) -> {
        Intent intent = new Intent(this, VideoHomePageActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
      });

      mTvShiedSignUp.setText("已领取去查看");
    } else {
      mTvShiedSignUp.setEnabled(true);
      mTvShiedSignUp.setOnClickListener((View v) -> {
        startPurchase();
      });
      mTvShiedSignUp.setText("点我领取");
    }
  }

  private void showPrice(String money, String discountMoney) {
    // The first price gets a small currency sign. The second is drawn struck through with the
    // sign, and it is hidden when empty.
    setPriceText(money, mTvMoney0);
    mTvMoney1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    if (TextUtils.isEmpty(discountMoney)) {
      mTvMoney1.setVisibility(View.GONE);
    } else {
      mTvMoney1.setVisibility(View.VISIBLE);
      mTvMoney1.setText("￥" + discountMoney);
    }
  }

  private void showRedPacketList(boolean isShow, List<CourseCoupons> courseCoupons) {
    // The panel's visibility is set before the list is checked, so a call with null from the close
    // icon only hides it. On open, the coupons are filtered again, which drops any that expired
    // after the tip was set, and a new layout manager and adapter are created.
    findViewById(R.id.ll_course_redpacket).setVisibility(isShow ? View.VISIBLE : View.GONE);
    if (!ListUtils.isEmpty(courseCoupons)) {
      List<CourseCoupons> sortedCoupons = sort(courseCoupons);

      if (!isShow || ListUtils.isEmpty(sortedCoupons)) {
        return;
      }

      mRvRedpacket.setLayoutManager(new LinearLayoutManager(this));
      RedPacketAdapter redPacketAdapter = new RedPacketAdapter(this, sortedCoupons, courseDetail.getName());
      mRvRedpacket.setAdapter(redPacketAdapter);
    }
  }

  protected void setPriceText(String priceStr, TextView v) {
    priceStr = "￥" + priceStr;
    SpannableString builder = new SpannableString(priceStr);
    // "99" becomes "￥99", and the span covers index 0 up to 1, which is the sign at 12sp. An empty
    // price gives "￥" of length 1, which gets no span.
    if (priceStr.length() >= 2) {
      int rmbIdnex = priceStr.indexOf("￥");
      AbsoluteSizeSpan span0 = new AbsoluteSizeSpan(CommonUtils.sp2px(12.0F));
      builder.setSpan(span0, rmbIdnex, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    v.setText(builder);
  }

  /**
   * Serves the activity's fragment instances as they are stored. The count comes from titles, so
   * both lists need the same length; otherwise getItem or getPageTitle asks a list for an index it
   * lacks and throws.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {

    List<BaseFragment> fragments;
    List<String> titles;

    public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
      super(fm);
      this.fragments = fragments;
      this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
      return this.fragments.get(position);
    }

    @Override
    public int getCount() {
      return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
