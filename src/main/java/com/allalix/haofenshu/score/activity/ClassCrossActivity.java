/*
 * Lets a student see how their score in one exam would rank in other classes, and buy or earn more
 * tries. The Trend extra is required, because it supplies the exam id, class name, score and date
 * used by every request and label. Cross info is shown first from CrossInfoCache and then
 * refreshed from the server. Each reply is routed by its request tag, written back to the cache,
 * and the view is redrawn through refreshView. Running out of tries on a single-class request
 * opens a buy or recharge dialog depending on the coin balance, and sharing adds one try once.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.CrossInfoCache;
import com.allalix.haofenshu.busness.impl.OverviewCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.membercenter.activity.MemberCenterActivity;
import com.allalix.haofenshu.score.adapter.CrossClassAdapter;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.haofenshu.score.entity.CrossRecord;
import com.allalix.haofenshu.score.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.university.share.ShareController;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.error.NetworkErrorCodes;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 班级穿越
 */
public class ClassCrossActivity extends BaseActivity implements View.OnClickListener, ShareController.ShareCallback {

    public static final String EXTRA_TREND = "extra_trend";
    private TextView mineScoreView;
    private TextView classRankView;
    private TextView examTimeView;
    private TextView overFreeNumberView;
    private TextView shareFreeView;
    private ImageView memberIcon;

    /**
     * True only when every class name had a matching record at the last buildClassRecords call;
     * each call resets it to true before checking.
     */
    private boolean hasAllRecords = false;

    ViewGroup recordContainer;
    LayoutInflater inflater;

    /**
     * Null until the cache or the server supplies it; refreshView, onClick and onShareRequested
     * all check for null before use.
     */
    CrossInfo crossInfo;
    Trend trend;

    ShareController shareController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_cross);
        // The activity relies on this extra being present, since getType, getExamId and getTime
        // are called on it without a check.
        trend = (Trend) getIntent().getSerializableExtra(EXTRA_TREND);

        inflater = LayoutInflater.from(this);

        YxTitleBar title = (YxTitleBar) findViewById(R.id.title);
        title.setOnLeftButtonClickListener(new CrossBackListener(this));
        title.setOnRightButtonClickListener(new ShareClickListener2(this));
        //班级穿越数据展示容器
        recordContainer = (ViewGroup) findViewById(R.id.ll_chuanyue_record);
        memberIcon = (ImageView) findViewById(R.id.iv_member);
        // The member badge reflects the stored VIP flag at creation time and is not redrawn later
        // in this class.
        memberIcon.setImageResource(UserPrefs.isVip() ? R.drawable.simulate_vip : R.drawable.simulate_vipnone);
        //考试日期
        examTimeView = (TextView) findViewById(R.id.tv_exam_time);
        examTimeView.setText(trend.getType().getName() + Utils.formatDate(trend.getTime()) + "考试成绩");
        //还剩穿越机会数
        overFreeNumberView = (TextView) findViewById(R.id.tv_over_free_number);
        shareFreeView = (TextView) findViewById(R.id.tv_share_get_free);
        mineScoreView = (TextView) findViewById(R.id.tv_mine_score);
        classRankView = (TextView) findViewById(R.id.tv_class_rank);

        ExamOverView examOverView = OverviewCache.getInstance().getOverview(trend.getExamId());
        if (examOverView != null) {
            mineScoreView.setText(Utils.formatOneDecimal(examOverView.getScore()));
            // A class rank of -2 is shown as hidden instead of a number; with no cached overview,
            // both fields show a dash.
            classRankView.setText(examOverView.getClassRank() == -2 ? "已隐藏" : examOverView.getClassRank() + "");
        } else {
            mineScoreView.setText("-");
            classRankView.setText("-");
        }

        findViewById(R.id.tv_usage_tip_more).setOnClickListener(this);
        findViewById(R.id.iv_chuanyue).setOnClickListener(this);

        // Cached cross info is drawn first so the screen is not empty while requestCrossInfo runs;
        // the reply then replaces it.
        crossInfo = CrossInfoCache.getInstance().getCrossInfo(trend.getExamId());
        refreshView();
        requestCrossInfo();

    }

    @Override
    public void onShareRequested() {
        // A share earns a try only while the loaded cross info still reports it as unshared.
        if (crossInfo != null && !crossInfo.isShare())
            requestShare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The usage tip is shown when UserPrefs asks for it and is then recorded as shown, because
        // onResume runs on every return to this screen.
        if (UserPrefs.needShowCrossTip(this)) {
            DialogUtil.buildMessageDialog(this, "建议等待所有科目成绩发布完毕后使用班级穿越，否则穿越结果仅为当前已发布科目的排名。", "温馨提示")
                    .setPositiveButton(R.string.i_know, null).create().show();
            UserPrefs.setCrossTipShown(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chuanyue:
                if (crossInfo != null) {
                    // With no other class names there is nothing to pick, so a notice is shown
                    // instead of the class list.
                    if (crossInfo.getClassNames() == null||crossInfo.getClassNames().size()==0)
                        DialogUtil.buildMessageDialog(this, "只有一个班，没有能穿越的班级哦！")
                                .setPositiveButton("确定", null)
                                .setNegativeButton(R.string.cancel, null)
                                .create().show();
                    else {
                        List<CrossRecord> records = buildClassRecords();
                        // The adapter is told whether left is not -1, the value refreshView treats
                        // as unlimited member use.
                        final CrossClassAdapter classAdapter = new CrossClassAdapter(this, crossInfo.getLeft() != -1);
                        classAdapter.setRecords(records);

                        DialogUtil.buildListDialog(this, classAdapter)
                                .setPositiveButton("我要穿越", new ClassPickListener(this, classAdapter))
                                .setNegativeButton(R.string.cancel, null)
                                .setTitle("选择我要穿越的班级")
                                .create().show();
                    }
                }
                break;
            case R.id.tv_usage_tip_more:
                startActivity(new Intent(this, MemberCenterActivity.class));
                break;
        }
    }

    /**
     * Builds one entry per class name, in the order of getClassNames. A class with an existing
     * record reuses the first matching record object and marks it as recorded. A class without one
     * gets a new placeholder marked unrecorded, which also clears hasAllRecords. For names A and B
     * with a record only for B, the result is A's placeholder then B's record, and hasAllRecords
     * ends false.
     */
    private List<CrossRecord> buildClassRecords() {
        hasAllRecords = true;
        List<String> classNames = crossInfo.getClassNames();
        List<CrossRecord> records = new ArrayList<>();
        for (String className : classNames) {
            boolean flag = false;
            for (CrossRecord record : crossInfo.getRecords()) {
                if (TextUtils.equals(className, record.getClassName())) {
                    record.setRecord(true);
                    records.add(record);
                    flag = true;
                    break;
                }
            }
            //没有记录
            if (!flag) {
                hasAllRecords = false;
                CrossRecord record = new CrossRecord();
                record.setClassName(className);
                record.setRecord(false);
                records.add(record);
            }
        }

        return records;
    }

    /**
     * Fetches cross info with a GET that sends the current class name and score; the tag
     * getCrossInfo routes the reply in onRequestSuccess.
     */
    private void requestCrossInfo() {
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.am.replaceFirst("\\{examId\\}", trend.getExamId());
        builder.setUrl(UrlBuilder.buildUrl(
                YXServerAPI.URLTYPE.HAOFENSHU, url));
        Map<String, String> map = new HashMap<>();
        map.put("curClassName", trend.getClassName());
        map.put("score", trend.getScore() + "");
        builder.setParams(map);
        builder.setType(new CrossInfoTypeToken(ClassCrossActivity.this).getType());

        RequestSender.get(App.getContext(), builder, "getCrossInfo", this);
    }

    /**
     * Posts a crossing request for one class, or for every class when className is all. The
     * request tag and the analytics event follow the same choice. The loading dialog stays up
     * until either callback dismisses it.
     */
    private void crossWithClass(String className) {
        showLoadingDialog("穿越中~~~");
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.am.replaceFirst("\\{examId\\}", trend.getExamId());

        Map<String, String> map = new HashMap<>();
        map.put("className", className);
        map.put("curClassName", trend.getClassName());
        map.put("score", trend.getScore() + "");
        builder.setParams(map);

        builder.setUrl(UrlBuilder.buildUrl(
                YXServerAPI.URLTYPE.HAOFENSHU, url));
        builder.setType(new ClassRankTypeToken(ClassCrossActivity.this).getType());
        String tag = "";
        if (TextUtils.equals("all", className)) {
            tag = "all";
            MobclickAgent.onEvent(this, "click_classcross_rank_pass_onekey");
        } else {
            MobclickAgent.onEvent(this, "click_classcross_rank_pass");
            tag = "single";
        }

        RequestSender.post(App.getContext(), builder, tag, this);

    }

    /**
     * Reports a share to the server; on success, the tag crossShare marks the share and adds one
     * try.
     */
    private void requestShare() {
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.an.replaceFirst("\\{examId\\}", trend.getExamId());
        builder.setUrl(UrlBuilder.buildUrl(
                YXServerAPI.URLTYPE.HAOFENSHU, url));
        builder.setType(new ShareTypeToken(ClassCrossActivity.this).getType());

        RequestSender.post(App.getContext(), builder, "crossShare", this);
    }

    @Override
    public <T> void onRequestSuccess(String requestTag, YxHttpResult<T> result) {
        super.onRequestSuccess(requestTag, result);
        dismissLoadingDialog();
        // Each tag check below stands alone, and at most one matches, because every request uses a
        // distinct tag.
        if (TextUtils.equals(requestTag, "getCrossInfo")) {
            crossInfo = (CrossInfo) result.getData();
            CrossInfoCache.getInstance().saveCrossInfo(trend.getExamId(), crossInfo);
            refreshView();
        }

        // The cache is marked shared, and the in-memory copy gets its share flag set and left
        // raised by one, for example from 0 to 1, before redrawing without a new fetch.
        if (TextUtils.equals(requestTag, "crossShare")) {
            CrossInfoCache.getInstance().markShared(trend.getExamId());
            crossInfo.setShare(true);
            crossInfo.setLeft(crossInfo.getLeft() + 1);
            refreshView();
        }

        // Only the first returned record is used, for both the message and its left value. The
        // cache gets the new left only when it differs from the current one. The records are then
        // saved, and crossInfo is reloaded from the cache so the view shows the merged state. An
        // empty or null list changes nothing.
        if (TextUtils.equals(requestTag, "single")) {
            List<CrossRecord> records = (List<CrossRecord>) result.getData();
            if (records != null && records.size() > 0) {
                CrossRecord record = records.get(0);
                int left = record.getLeft();
                CharSequence cs = Html.fromHtml(getString(R.string.cross_class_success, record.getClassName(), record.getRank()));
                showSuccessDialog(cs);
                if (crossInfo.getLeft() != left) {
                    CrossInfoCache.getInstance().updateLeft(trend.getExamId(), left);
                }

                CrossInfoCache.getInstance().saveRecords(trend.getExamId(), records);
                crossInfo = CrossInfoCache.getInstance().getCrossInfo(trend.getExamId());
                refreshView();
            }

        }

        // The success dialog is shown before the reply is read; the returned records are saved for
        // all classes, and crossInfo is reloaded from the cache.
        if (TextUtils.equals(requestTag, "all")) {
            showSuccessDialog(getString(R.string.cross_all_class_success));
            List<CrossRecord> records = (List<CrossRecord>) result.getData();
            CrossInfoCache.getInstance().saveAllRecords(trend.getExamId(), records);
            crossInfo = CrossInfoCache.getInstance().getCrossInfo(trend.getExamId());
            refreshView();
        }

        // The reply holds the new try count. The local coin balance is reduced by 3, the price
        // named in the buy dialog, instead of being fetched again.
        if (TextUtils.equals(requestTag, "buy")) {
            int left = (Integer) result.getData();
            Toast.makeText(this, "学币购买成功", Toast.LENGTH_SHORT).show();
            UserPrefs.setCoinCount(UserPrefs.getCoinCount() - 3);
            CrossInfoCache.getInstance().updateBoughtLeft(trend.getExamId(), left);
            crossInfo.setLeft(left);
            crossInfo.setHasBought(true);
            refreshView();
        }
    }

    private void showSuccessDialog(CharSequence cs) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_cross_success, null);
        builder.setView(v);
        ((TextView) v.findViewById(R.id.tv_cross_success)).setText(cs);
        builder.setPositiveButton(R.string.i_know, null);
        builder.create().show();
    }

    @Override
    public void onRequestFailure(String requestTag, YxHttpResult result) {
        super.onRequestFailure(requestTag, result);
        dismissLoadingDialog();
        int code = result.getCode();
        if (TextUtils.equals(requestTag, "single")) {
            // 穿越请求时，穿越机会用完了
            if (code == NetworkErrorCodes.CROSS_CHANCE_USED_UP) {
                int crystal = UserPrefs.getCoinCount();
                if (crystal < 2) {
                    showRechargeDialog(crystal);
                } else {
                    showBuyDialog(crystal);
                }
            }

        }

        // The server message is shown for every failure, including after a purchase dialog has
        // opened.
        result.showMessage(this);

    }

    /**
     * Redraws the try count, the share hint and the record list from crossInfo. Without crossInfo,
     * it shows zero tries, hides the hint and leaves the record list as it was. With left 2, not
     * bought and not shared, it shows the two-try text as free tries plus the share hint. With
     * left 0 it shows plain tries plus the same hint while unshared, and with left -1 it shows the
     * unlimited member text and no hint.
     */
    private void refreshView() {
        if (crossInfo == null) {
            String sb = getString(R.string.over_free_number, 0) + "机会";
            overFreeNumberView.setText(Html.fromHtml(sb));
            shareFreeView.setVisibility(View.GONE);
        } else {
            String overText = "", shareContent = "";
            //crossInfo.getLeft() == -1 显示会员提示
            if (crossInfo.getLeft() == -1) {
                String string = "";
                overText = overText + string + "尊敬的会员,您可以无限制使用班级穿越";
            } else {
                overText = overText + getString(R.string.over_free_number, crossInfo.getLeft());
                if (crossInfo.getLeft() > 0) {
                    overText = overText + (crossInfo.isHasBought() ? "机会" : "免费机会");

                    if (!crossInfo.isShare()) {

                        String string = "";
                        shareContent = shareContent + string + "分享应用可免费增加1次试用机会";
                    }

                } else {
                    overText = overText + "机会";
                    if (!crossInfo.isShare()) {

                        String string = "";
                        shareContent = shareContent + string + "分享应用可免费增加1次试用机会";
                    }
                }

            }
            overFreeNumberView.setText(Html.fromHtml(overText));

            if (!TextUtils.isEmpty(shareContent)) {
                shareFreeView.setVisibility(View.VISIBLE);
                shareFreeView.setText(shareContent);
            } else
                shareFreeView.setVisibility(View.GONE);
            final List<CrossRecord> records = crossInfo.getRecords();
            // Old rows are cleared first so repeated calls do not stack views. The header layout
            // is added, then the records are sorted with RecordComparator and each is handed to
            // RecordSubscriber, synchronously since no scheduler is set.
            recordContainer.removeAllViews();

            if (records != null && records.size() > 0) {
                inflater.inflate(R.layout.item_cross_record, recordContainer, true);
                Observable.from(records).sorted(new RecordComparator(this)).subscribe(new RecordSubscriber(this));
            } else {
                inflater.inflate(R.layout.item_cross_norecord, recordContainer, true);
            }

        }
    }

    /**
     * Confirms spending coins on one try, which ChargeListener handles; the scrolling movement
     * lets long text scroll inside the dialog.
     */
    private void showBuyDialog(int crystal) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View content = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle("购买穿越班级次数")
                .setView(content)
                .setPositiveButton("3学币购买1次", new ChargeListener(this))
                .setNegativeButton(R.string.close, null);
        TextView tvContent = (TextView) content.findViewById(R.id.message);
        String msg = "";
        String string = "";
        msg = msg + string + crystal + "";
        tvContent.setText("你的学币余额为：" + msg + "\n你的免费使用次数已经用完，" +
                "" + "" + "您将要使用3学币购买1次穿越机会，确认吗？");
        tvContent.setGravity(Gravity.LEFT);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    /**
     * Shown when the balance is below the buy threshold; its positive button goes to
     * RechargeListener instead.
     */
    private void showRechargeDialog(int crystal) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View content = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle("购买穿越班级次数")
                .setView(content)
                .setPositiveButton("去充值学币", new RechargeListener(this))
                .setNegativeButton(R.string.close, null);
        TextView tvContent = (TextView) content.findViewById(R.id.message);
        String msg = "";
        String string = "";
        msg = msg + string + crystal + "";
        tvContent.setText("你的学币余额为：" + msg + "\n你的免费使用次数已经用完，" +
                "" + "您可以充值会员无限制穿越或使用3学币购买1次试用机会。");
        tvContent.setGravity(Gravity.LEFT);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    /**
     * Posts a purchase for the current exam with the exam id taken from trend; the tag buy routes
     * the reply to the branch that updates tries and coins.
     */
    private void buyCrossTimes(String examId) {
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.bb;
        builder.setUrl(UrlBuilder.buildUrl(
                YXServerAPI.URLTYPE.HAOFENSHU, url));
        Map<String, String> map = new HashMap<>();
        map.put("examId", trend.getExamId());
        builder.setParams(map);
        builder.setType(new BuyTypeToken(ClassCrossActivity.this).getType());

        RequestSender.post(App.getContext(), builder, "buy", this);

    }

    @Override
    public void onDestroy() {
        // Releases the share controller if one exists and clears the field so it is not released
        // twice.
        super.onDestroy();
        if (shareController != null) {
            shareController.release();
            shareController = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the sign-on handler registered for this request code. If
        // shareController or any object along the chain is null, the NullPointerException is
        // caught and printed so the activity keeps running.
        try {
            UMSsoHandler ssoHandle = shareController.getController().getConfig().getSsoHandler(requestCode);
            if (ssoHandle != null) {
                ssoHandle.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


}
