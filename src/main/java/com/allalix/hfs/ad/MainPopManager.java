/*
 * Shows the home screen's pop-ups one at a time in a fixed order: update check, exam release
 * notice, bind tip, ad banner and Kb reward. start launches the update check and three network
 * loads together, and their results may arrive in any order. popStep is the step now due, and
 * shownFlags and pendingFlags record for each step whether it is done and whether it is on screen;
 * each show method returns early until the earlier steps it checks are done and not pending.
 * Finishing a step sets popStep to that step and calls showNextPop, which increments it and runs
 * the next step if its data has already loaded, while a load that finishes later calls its show
 * method itself. The bind tip and the ad share one banner view attached to the window's decor
 * view.
 */
package com.allalix.hfs.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnenia.checkupdate.UpdateHelper;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.examRelease.ExamReleasePop;
import com.allalix.hfs.ad.kbReward.KbRewardPop;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;
import com.allalix.yxrequest.userCenter.entity.KbReward;

import java.util.List;

/**
 * 首页弹窗，按顺序依次显示
 */

public class MainPopManager {

  /**
   * Step now due: 1 update, 2 exam notice, 3 bind tip, 4 ad, 5 Kb reward. showNextPop increments
   * before dispatching, so a finished step first writes its own number.
   */
  private int popStep = 1;
  private Context context;
  private AdData adData;
  private RecentlyExamOverview examOverview;
  private View bannerView;
  private ViewGroup parentView;
  private ImageView bannerImage;
  private ImageButton closeButton;
  /**
   * Set once the matching request has answered or was skipped; showNextPop calls the exam, ad and
   * Kb steps only when their flag is set, and otherwise the load callback starts them.
   */
  private boolean adLoaded;
  private boolean examLoaded;
  private BaseActivity activity;
  /**
   * Makes only the first of the update checker's callbacks advance the sequence.
   */
  private boolean firstRun = true;
  private KbReward kbReward;
  private boolean kbLoaded;
  /**
   * Index is step minus one: 0 update, 1 exam, 2 bind, 3 ad, 4 Kb; true once that pop-up was shown
   * or skipped.
   */
  private boolean[] shownFlags = {false, false, false, false, false};
  /**
   * Same indexing; true while that pop-up is loading or on screen, which holds back the later
   * steps that check it.
   */
  private boolean[] pendingFlags = {false, false, false, false, false};

  public MainPopManager(Context context) {
    adLoaded = false;
    examLoaded = false;
    kbLoaded = false;
    this.context = context;
    // Only a BaseActivity context sets activity, which the banner setup, the network loads and the
    // gone check all use.
    if (this.context instanceof BaseActivity) {
      activity = (BaseActivity) this.context;
    }
    initBannerViews();
  }

  /**
   * 显示下一个弹窗，首先判断activity是否能添加view
   * 然后弹窗的顺序是更新、考试通知、绑定孩子、广告、Kb奖励
   */
  private synchronized void showNextPop() {
    // Stops the chain when the activity is null, finishing or destroyed, so no view is added to a
    // window that is going away.
    if (isActivityGone(activity)) {
      return;
    }
    // With pop-ups switched off the step is not advanced, so nothing further is shown in this run.
    if (!HfsCommonPref.isPopEnabled()) {
      return;
    }
    // Example: the update check finishes with popStep set to 1, this makes it 2, and the exam step
    // runs if its result has arrived; a step past 5 matches no case and the sequence ends.
    popStep++;
    switch (popStep) {
      case 2:
        if (examLoaded) {
          showScorePopOrNext();
        }
        break;
      case 3:
        // The bind tip needs no network data, so it is attempted without a loaded flag.
        showBindPop();
        break;
      case 4:
        if (adLoaded) {
          showAdPop();
        }
        break;

      case 5:
        if (kbLoaded) {
          showKbRewardPop();
        }
        break;
    }
  }

  /**
   * 只有在没弹窗之后才会显示广告
   */
  private synchronized void showAdPop() {
    // Covers the ad result arriving before the update, exam and bind steps are done; showNextPop
    // calls this again at step 4.
    if (popStep < 4 || !shownFlags[2] || !shownFlags[1] || !shownFlags[0] || pendingFlags[0]
        || pendingFlags[1] || pendingFlags[2]) {
      return;
    }
    // No ad data counts as a finished ad step.
    if (adData == null) {
      shownFlags[3] = true;
      popStep = 4;
      hideBannerAndNext();
      return;
    }
    pendingFlags[3] = true;
    // The banner is attached and shown only after the image loads, so a failed download skips the
    // ad without showing an empty banner.
    GlideUtil.loadWithListener(context, adData.getPicUrl(), bannerImage,
        new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
              boolean isFirstResource) {
            shownFlags[3] = true;
            pendingFlags[3] = false;
            popStep = 4;
            hideBannerAndNext();
            // Returning false lets Glide go on with its usual handling of the target.
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
              DataSource dataSource,
              boolean isFirstResource) {
            // The banner may already be attached from the bind tip, and adding a view that has a
            // parent would throw.
            if (bannerView.getParent() == null) {
              parentView.addView(bannerView);
            }
            bannerView.setVisibility(View.VISIBLE);
            if (adData != null && adData.getData() != null) {
              adData.getData().isSyTanchang(true);
            }
            bannerImage.setOnClickListener(v -> {
              // Records the ad's id as clicked, leaves the ad step, then starts the intent built
              // from the ad if one is returned.
              HfsCommonPref.setAdClicked(adData.getId());
              shownFlags[3] = true;
              pendingFlags[3] = false;
              popStep = 4;
              hideBannerAndNext();
              Intent intent = HfsApp.getInstance()
                  .getIntentHelp().buildIntent(context, adData);
              if (intent != null) {
                context.startActivity(intent);
              }
            });
            closeButton.setOnClickListener(v -> {
              shownFlags[3] = true;
              pendingFlags[3] = false;
              popStep = 4;
              hideBannerAndNext();
            });
            return false;
          }
        });

  }

  private boolean isAdEnabled() {
    // True for a student client whose switch config enables student ads, or a parent client whose
    // config enables parent ads; false otherwise.
    return (HfsApp.getInstance().isStudentClient()
        && HfsCommonPref.getSwitchConfig().isShowStuAd())
        ||
        (HfsApp.getInstance().isParentClient()
            && HfsCommonPref.getSwitchConfig().isShowParAd());
  }

  private synchronized void showBindPop() {
    // Runs only after the update and exam steps are done and neither is on screen.
    if (popStep < 3 || !shownFlags[1] || !shownFlags[0] || pendingFlags[0] || pendingFlags[1]) {
      return;
    }
    // If the tip is turned off, the step is marked done and the chain moves on at once.
    if (!HfsCommonPref.isShowBindTip()) {
      shownFlags[2] = true;
      popStep = 3;
      showNextPop();
      return;
    }
    pendingFlags[2] = true;
    if (bannerView.getParent() == null) {
      parentView.addView(bannerView);
    }
    bannerView.setVisibility(View.VISIBLE);
    if (adData != null && adData.getData() != null) {
      adData.getData().isSyTanchang(true);
    }
    // Loads the bundled bind tip image into the shared banner rather than a downloaded picture.
    GlideUtil.loadImage(context, Integer.valueOf(R.drawable.bind_student_tip), bannerImage);
    bannerImage.setOnClickListener(v -> {
      // Either tap turns the tip off for later runs, so it appears until the user dismisses it
      // once.
      HfsCommonPref.setShowBindTip(false);
      popStep = 3;
      shownFlags[2] = true;
      pendingFlags[2] = false;
      hideBannerAndNext();
      // A tap on the image opens the wallet activity route after hiding the banner.
      ARouter.getInstance().build("/user/activity/WalletActivity")
          .navigation();
    });
    closeButton.setOnClickListener(v -> {
      HfsCommonPref.setShowBindTip(false);
      popStep = 3;
      shownFlags[2] = true;
      pendingFlags[2] = false;
      hideBannerAndNext();
    });
  }

  private void showExamPopOrNext() {
    if (examOverview == null) {
      showNextPop();
      return;
    }
    showExamReleasePop();
  }

  private synchronized void showExamReleasePop() {
    // Waits until the update step is done and not on screen.
    if (popStep < 2 || !shownFlags[0] || pendingFlags[0]) {
      return;
    }
    // 没获取到考试，弹下一个窗
    if (examOverview == null) {
      shownFlags[1] = true;
      popStep = 2;
      showNextPop();
      return;
    }
    pendingFlags[1] = true;
    // Stores the shown exam so showScorePopOrNext can compare later results with it.
    HfsCommonPref.setExamOverview(examOverview);
    new ExamReleasePop(examOverview, activity)
        .show(parentView, () -> {
          // On dismiss, the exam overview object gets the current student id before the chain
          // moves on.
          examOverview.setStudentId(HfsCommonPref.getStudentId());
          shownFlags[1] = true;
          popStep = 2;
          pendingFlags[1] = false;
          showNextPop();
        });
  }

  private synchronized void showKbRewardPop() {
    // Needs all four earlier steps done and none of them pending.
    if (popStep < 5 || !shownFlags[3] || !shownFlags[2] || !shownFlags[1] || !shownFlags[0]) {
      return;
    }
    if (pendingFlags[0] || pendingFlags[1] || pendingFlags[2] || pendingFlags[3]) {
      return;
    }
    // A missing or already received reward shows nothing; popStep 5 becomes 6 in showNextPop,
    // which ends the sequence.
    if (kbReward == null || kbReward.isReceived()) {
      popStep = 5;
      showNextPop();
      return;
    }
    pendingFlags[4] = true;
    new KbRewardPop(kbReward)
        .show(parentView, new KbRewardPop.OnDismissListener() {
          @Override
          public void onDismiss() {
            // Dismissing the reward pop ends the chain the same way.
            pendingFlags[4] = false;
            popStep = 5;
            showNextPop();
          }
        });

  }

  private void onVersionCheckDone() {
    // 只处理一次更新检查的结果
    if (firstRun) {
      shownFlags[0] = true;
      pendingFlags[0] = false;
      // Setting 1 here makes showNextPop advance to the exam step.
      popStep = 1;
      showNextPop();
      firstRun = false;
    }
  }

  private void checkUpdate() {
    // 检查更新组件
    pendingFlags[0] = true;
    UpdateHelper.setup("https://appvm.example/version/"
            + HfsApp.getInstance().getAppVmId()
        , HfsApp.getInstance().getVersionCode(), "");
    UpdateHelper.checkUpdate(context, 0, false, false
        , () -> onVersionCheckDone()
        , () -> onVersionCheckDone()
        , () -> onVersionCheckDone());

  }

  private synchronized void hideBannerAndNext() {
    // Hides rather than removes the banner, so a later step can reuse the attached view.
    bannerView.setVisibility(View.GONE);
    showNextPop();
  }


  private void showScorePopOrNext() {
    // 先保证更新没有在最前面
    if (!shownFlags[0]) {
      popStep = 1;
      return;
    }
    // 没有考试，或者配置了不检查该考试的分数
    if (examOverview == null
        || !HfsCommonPref.getSwitchConfig().isScoreCheck()
        || !HfsCommonPref.getSwitchConfig().isScore(examOverview.getExamId())) {
      // Skips the exam notice when there is no exam, score checking is off, or this exam is not
      // enabled in the switch config.
      shownFlags[1] = true;
      popStep = 2;
      showNextPop();
      return;
    }
    // The notice shows when no exam was stored, the stored exam differs, or no show date is saved;
    // for the same exam it shows at most once per server-time day.
    final RecentlyExamOverview oldOverview = HfsCommonPref.getExamOverview();
    if (oldOverview == null) {
      showExamPopOrNext();
      return;
    }
    if (!TextUtils.equals(oldOverview.getExamId(), examOverview.getExamId())) {
      showExamPopOrNext();
      return;
    }
    String lastShowDate = HfsCommonPref.getExamPopDate();
    if (TextUtils.isEmpty(lastShowDate)) {
      showExamPopOrNext();
      return;
    }
    String curDate = DateUtils.toDayString(YxServerAPI.getServerTime());
    if (TextUtils.equals(curDate, lastShowDate)) {
      // The same exam was already shown on today's date, so the step is marked done and the chain
      // moves on.
      shownFlags[1] = true;
      pendingFlags[1] = false;
      popStep = 2;
      showNextPop();
    } else {
      // 同一考试跨天的情况下才能弹出
      showExamPopOrNext();
    }
  }

  private void initBannerViews() {
    // The banner is inflated against the decor view for its layout params but not attached;
    // showBindPop and showAdPop attach it on first use.
    parentView = (ViewGroup) activity.getWindow().getDecorView();
    bannerView = LayoutInflater.from(context).inflate(R.layout.layout_banner, parentView,
        false);
    bannerImage = (ImageView) bannerView.findViewById(R.id.iv_banner);
    closeButton = (ImageButton) bannerView.findViewById(R.id.ib_clear);
  }

  private void loadAdData() {
    if (!isAdEnabled()) {
      adLoaded = true;
      shownFlags[3] = true;
      popStep = 4;
      showNextPop();
      return;
    }
    // The subscription is handed to the activity through addDisposable.
    activity.addDisposable(new AdTask()
        .getAdList(2)
        .compose(YxSchedulers.ioToMain())
        .subscribeWith(new YxSubscriber<YxHttpResult<List<AdData>>>() {
          @Override
          public void onResult(
              YxHttpResult<List<AdData>> result) {
            adLoaded = true;
            // A failed or empty ad list skips the ad step; otherwise only the first ad is used.
            if (!result.isSuccess() || ListUtils.isEmpty(result.getData())) {
              shownFlags[3] = true;
              popStep = 4;
              showNextPop();
              return;
            }
            adData = result.getData().get(0);
            showAdPop();
          }
        }));
  }

  private void loadExamRelease() {
    // With pop-ups off no request is made and the exam step is marked done.
    if (HfsCommonPref.isPopEnabled()) {
      activity.addDisposable(new ExamReleaseTask()
          .getRecentlyExam().subscribeWith(new YxSubscriber<YxHttpResult<RecentlyExamOverview>>() {
            @Override
            public void onResult(
                YxHttpResult<RecentlyExamOverview> result) {
              examLoaded = true;
              // Code 0 counts as success; any other code skips the exam step.
              if (result.getCode() == 0) {
                examOverview = result.getData();
                showScorePopOrNext();
              } else {
                shownFlags[1] = true;
                popStep = 2;
                showNextPop();
              }
            }
          }));
    } else {
      shownFlags[1] = true;
      popStep = 2;
      showNextPop();
    }
  }

  private void loadKbReward() {
    activity.addDisposable(new AdTask()
        .getKbReward()
        .compose(YxSchedulers.ioToMain())
        .subscribeWith(new YxSubscriber<YxHttpResult<KbReward>>() {
          @Override
          public void onResult(
              YxHttpResult<KbReward> result) {
            kbLoaded = true;
            // Only code 0 stores a reward; other codes mark the Kb step done and move past it.
            if (result.getCode() == 0) {
              kbReward = result.getData();
              showKbRewardPop();
            } else {
              shownFlags[4] = true;
              popStep = 5;
              showNextPop();
            }
          }
        }));
  }


  public void start() {
    // Resets to the update step; the four loads then run together, and the flags, not the order
    // they finish in, decide what appears.
    popStep = 1;
    checkUpdate();
    loadExamRelease();
    loadAdData();
    loadKbReward();
  }

  /**
   * Returns whether the given Activity is null, finishing or destroyed.
   */
  private boolean isActivityGone(@Nullable Activity activity) {
    if (activity == null) return true;

    // 判断 Activity 是否被销毁了
    if (activity.isFinishing()) return true;
    // isDestroyed exists only from API 17, so on older versions the support FragmentManager's
    // destroyed state is used for a FragmentActivity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (activity.isDestroyed()) return true;
    } else {
      // 判断 FragmentManager 是否被销毁了
      if (activity instanceof FragmentActivity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().isDestroyed();
      }
    }
    return false;
  }
}
