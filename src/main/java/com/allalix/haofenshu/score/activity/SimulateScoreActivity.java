/*
 * Shows a student's score, class rank and grade rank for one exam, taken from the Trend passed in
 * the intent, and opens a simulated result screen for a target score or rank the user types in.
 * onCreate binds the views and calls loadSimulateInfo. The HTTP callbacks store the returned
 * SimulateInfo both in the simulateInfo field and in SimulateCache under the exam id, and onResume
 * reloads the field from that cache; updateViews redraws the screen from the field each time. Each
 * simulation needs a remaining chance ("left"). When none remain, a click opens a buy or recharge
 * dialog depending on the coin balance, and a successful buy or first share adds chances. The
 * requests are told apart by the string tags that onHttpSuccess checks.
 */
package com.allalix.haofenshu.score.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.SimulateCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.membercenter.activity.MemberCenterActivity;
import com.allalix.haofenshu.score.entity.SimulateInfo;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.university.share.ShareController;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.InputDialogFactory;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the tip link, the three simulate buttons and the guide
 * button, and as the share callback, so ShareController is given this instance both as context and
 * as callback.
 */
public class SimulateScoreActivity extends BaseActivity implements View.OnClickListener,ShareController.ShareCallback {

    /**
     * Intent key for a Serializable Trend. onCreate and later methods dereference trend without a
     * null check, so the extra must be present.
     */
    public static final String extraTrend = "extra_trend";

    Trend trend;

    /**
     * Created lazily on the first title-bar right-button tap and released in onDestroy.
     * onActivityResult also reaches into it, so it may still be null there.
     */
    ShareController presenter;

    private ImageView memberIcon;

    private TextView examTimeView;

    private TextView overFreeNumberView;

    private TextView shareGetFreeView;

    private TextView mineScoreView;

    private TextView classRankView;

    private TextView gradeRankView;

    private LinearLayout guideView;

    private ImageView guideStartIv;

    /**
     * Stays null until the cache or the info request supplies a value; updateViews draws
     * placeholders and showScoreInputDialog ignores clicks while it is null.
     */
    private SimulateInfo simulateInfo;

    /**
     * Last value parsed from the input dialog, where -1 means nothing valid has been typed; the
     * confirm handler reads it.
     */
    private int inputScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_score);

        trend = (Trend) getIntent().getSerializableExtra(extraTrend);

        YxTitleBar bar = (YxTitleBar) findViewById(R.id.title);
        bar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reuses a single ShareController across taps, so the one onDestroy releases is the same
        // one onActivityResult queries.
        bar.setOnRightButtonClickListener(new YxTitleBar.OnRightButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    presenter = new ShareController(SimulateScoreActivity.this, SimulateScoreActivity.this);
                }
                presenter.share();
            }
        });

        memberIcon = (ImageView) findViewById(R.id.iv_member);
        if (UserPrefs.isVip()){
            memberIcon.setImageResource(R.drawable.simulate_vip);
        } else {
            memberIcon.setImageResource(R.drawable.simulate_vipnone);
        }
        examTimeView = (TextView) findViewById(R.id.tv_exam_time);
        // Label is the exam type name, the formatted exam time and a fixed suffix joined with no
        // separators.
        examTimeView.setText(trend.getType().getName() + Utils.formatTime(trend.getTime()) + "考试成绩");

        overFreeNumberView = (TextView) findViewById(R.id.tv_over_free_number);
        shareGetFreeView = (TextView) findViewById(R.id.tv_share_get_free);
        mineScoreView = (TextView) findViewById(R.id.tv_mine_score);
        classRankView = (TextView) findViewById(R.id.tv_class_rank);
        gradeRankView = (TextView) findViewById(R.id.tv_grade_rank);

        guideView = (LinearLayout) findViewById(R.id.guide_view);
        guideStartIv = (ImageView) findViewById(R.id.guide_start_iv);
        // The flag is written as soon as the guide is first shown, so it never reappears on a
        // later launch even if the user leaves without tapping its button. A null listener still
        // makes the overlay clickable, so taps on it are consumed instead of reaching the views
        // underneath.
        if (UserPrefs.isSimulateGuideShown()){
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(null);
            guideStartIv.setOnClickListener(this);
            UserPrefs.setSimulateGuideShown(true);
        }
        findViewById(R.id.tv_usage_tip_more).setOnClickListener(this);
        findViewById(R.id.iv_simulate_score).setOnClickListener(this);
        findViewById(R.id.iv_simulate_class_rank).setOnClickListener(this);
        findViewById(R.id.iv_simulate_grade_rank).setOnClickListener(this);

        // Draws placeholders at once, then fills the screen when the network reply arrives.
        loadSimulateInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cache on every return to the foreground, including right after onCreate. If
        // nothing is cached for this exam yet, the field becomes null and dashes stay until the
        // info request answers.
        simulateInfo = SimulateCache.getInstance().get(trend.getExamId());
        updateViews();
    }

    @Override
    public void onShared() {
        // The share reward is claimed at most once per exam: only after the info has loaded and
        // only while the server has not marked it shared.
        if (simulateInfo != null && !simulateInfo.isShare()) {
            requestShare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_usage_tip_more :
                startActivity(new Intent(this, MemberCenterActivity.class));
                break;
            case R.id.iv_simulate_score :
                showScoreInputDialog(1);

                break;
            case R.id.iv_simulate_class_rank :
                showScoreInputDialog(2);
                break;
            case R.id.iv_simulate_grade_rank :
                showScoreInputDialog(3);
                break;
            case R.id.guide_start_iv:
                if (guideView !=null && guideView.getVisibility() == View.VISIBLE){
                    guideView.setVisibility(View.GONE);
                }
                break;
        }
    }

    // type: 1 = score, 2 = class rank, 3 = grade rank
    private void showScoreInputDialog(final int type){
        // A click before any info has loaded does nothing.
        if (simulateInfo == null) {
            return;
        }
        // The threshold of 2 is the cost of one purchase. For example, a balance of 1 leads to the
        // recharge dialog, while a balance of 2 or more leads to the buy dialog.
        if (simulateInfo.getLeft() == 0){
            int balance = UserPrefs.getCoinBalance();
            if (balance < 2){
                showRechargeDialog(balance);
            } else {
                showBuyDialog(balance);
            }
        } else {
            String title = "";
            switch (type) {
                case 1:
                    title = "输入想要考到的分数";
                    break;
                case 2:
                    title = "输入想要考到的班级排名";
                    break;
                case 3:
                    title = "输入想要考到的年级排名";
                    break;
            }

            // Resets before every dialog so a value typed for an earlier type is not reused when
            // the field is left empty.
            inputScore = -1;
            // ScoreTextWatcher updates inputScore on every keystroke; the positive button only
            // reads the last value.
            InputDialogFactory.create(SimulateScoreActivity.this, title, new ScoreTextWatcher())
                    .setPositiveButton("确定", new YxAlertDialog.YxAlertDialogOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openSimulateResult(dialog, type);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }

    private void openSimulateResult(DialogInterface dialog, int type) {
        // Values below 1 are rejected here. inputScore is one field shared by all three dialog
        // types. It is reset when each dialog opens, so a dialog with nothing typed is rejected.
        if (inputScore <= 0) {
            // The dialog is not dismissed on this path, so the user can correct the entry.
            Toast.makeText(SimulateScoreActivity.this, "请输入大于0的数字", Toast.LENGTH_SHORT).show();
        } else {

            switch (type) {
                case 1:
                    MobclickAgent.onEvent(this, "click_assume_score_mark");
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "click_assume_score_class_rank");
                    break;
                case 3:
                    MobclickAgent.onEvent(this, "click_assume_score_grade");
                    break;
            }
            // The result screen receives the type code, the entered value, the whole SimulateInfo
            // and the exam id.
            Intent intent = new Intent(SimulateScoreActivity.this, SimulateResultActivity.class);
            intent.putExtra("extra_type", type);
            intent.putExtra("extra_value", inputScore);
            intent.putExtra("extra_simulateinfo", simulateInfo);
            intent.putExtra("extra_examid", trend.getExamId());
            startActivity(intent);
            dialog.dismiss();
        }
    }

    private void loadSimulateInfo(){
        updateViews();
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        // Braces are escaped because replaceFirst takes a regex; the literal "{examId}"
        // placeholder in the path template is replaced by this exam's id.
        String url = YXServerAPI.SIMULATE_INFO.replaceFirst("\\{examId\\}", trend.getExamId());
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));
        request.setType(new TypeToken<YxHttpResult<SimulateInfo>>() {
        }.getType());
        // The tag here must match the "getSimulateInfo" branch in onHttpSuccess, or the reply is
        // ignored.
        RequestSender.sendGet(App.getContext(), request, "getSimulateInfo", this);
    }

    private void requestShare(){
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.SIMULATE_SHARE.replaceFirst("\\{examId\\}", trend.getExamId());
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));
        request.setType(new TypeToken<YxHttpResult<Object>>() {
        }.getType());
        // Its reply is handled by the "share" branch in onHttpSuccess.
        RequestSender.sendPost(App.getContext(), request, "share", this);
    }
    @Override
    public <T> void onHttpSuccess(String tag, YxHttpResult<T> result) {
        super.onHttpSuccess(tag, result);
        // The three tag checks are independent ifs, and each reply matches at most one of them.
        if (TextUtils.equals(tag, "getSimulateInfo")) {
            // The cast relies on the TypeToken set in loadSimulateInfo; the cache is updated too,
            // so onResume later shows the same data.
            simulateInfo = (SimulateInfo) result.getData();
            SimulateCache.getInstance().put(trend.getExamId(), simulateInfo);
            updateViews();
        }

        if (TextUtils.equals(tag, "share")) {
            SimulateCache.getInstance().setShared(trend.getExamId());
            // simulateInfo is non-null here because onShared only sends the share request when it
            // is loaded. The local count is raised by one rather than reloaded from the server.
            simulateInfo.setShare(true);
            //分享成功加1次
            simulateInfo.setLeft(simulateInfo.getLeft() + 1);
            updateViews();
        }

        if (TextUtils.equals(tag, "buy")){
            // The buy reply carries the new remaining count as an Integer, per the TypeToken in
            // requestBuy.
            int left = (Integer)result.getData();
            Toast.makeText(SimulateScoreActivity.this, "学币购买成功", Toast.LENGTH_SHORT).show();

            // The local coin balance is reduced by the fixed price instead of being read from the
            // server; for example, 5 becomes 3.
            UserPrefs.setCoinBalance(UserPrefs.getCoinBalance() - 2);
            SimulateCache.getInstance().setLeft(trend.getExamId(), left);
            simulateInfo.setLeft(left);
            simulateInfo.setHasBought(true);
            updateViews();
        }
    }

    @Override
    public void onHttpError(String tag, YxHttpResult result) {
        // Errors for every tag only show the server message. No state changes, so counts and flags
        // stay as they were.
        super.onHttpError(tag, result);
        result.showMessage(this);
    }

    /**
     * Builds all of its text from simulateInfo and UserPrefs, so it can be called after any change
     * to either.
     */
    private void updateViews() {
        if (simulateInfo == null) {
            mineScoreView.setText("-");
            classRankView.setText("-");
            gradeRankView.setText("-");
            // The placeholder state reads as zero chances. The format resource is passed through
            // Html.fromHtml, which parses it as HTML before display.
            String left = getString(R.string.over_free_number, 0);
            left += "机会";
            overFreeNumberView.setText(Html.fromHtml(left));
            shareGetFreeView.setVisibility(View.GONE);
        } else {
            mineScoreView.setText(Utils.formatScore(simulateInfo.getScore()));
            // The int is turned into a String first, because TextView.setText(int) would treat it
            // as a string resource id.
            classRankView.setText("" + simulateInfo.getClassRank());
            // A grade rank of -1 is shown as a blank instead of a number.
            if (simulateInfo.getGradeRank() == -1) {
                gradeRankView.setText("");
            } else {
                gradeRankView.setText("" + simulateInfo.getGradeRank());
            }

            String left = "";
            String shareTip = "";
            // With chances left, the label shows the count and drops the free wording once any
            // purchase was made. With none left, VIP users are told the count resets tomorrow, and
            // everyone else is told to buy coins.
            if (simulateInfo.getLeft() > 0) {
                if (simulateInfo.isHasBought()){
                    left = getString(R.string.over_free_number, simulateInfo.getLeft());
                    left += "机会";
                } else {
                    left = getString(R.string.over_free_number, simulateInfo.getLeft());
                    left += "免费机会";
                }
                if (!simulateInfo.isShare()){
                    shareTip += "分享应用可免费增加1次试用机会";
                }
            } else {
                if (UserPrefs.isVip()){
                    //如果是会员
                    left = getString(R.string.over_free_number, 0);
                    left += "免费机会，明天恢复为3次";
                    shareTip += "也可使用学币继续使用";
                } else {
                    left = getString(R.string.over_free_number, 0);
                    left += "免费机会";
                    shareTip += "再次使用需要购买学币";
                }
                if (!simulateInfo.isShare()) {
                    // Starts with a comma because it is appended to a tip that is already
                    // non-empty in this branch.
                    shareTip += "，分享应用可免费增加1次试用机会";
                }
            }
            overFreeNumberView.setText(Html.fromHtml(left));
            // The tip is empty only when chances remain and the reward for sharing was already
            // taken.
            if (!TextUtils.isEmpty(shareTip)) {
                shareGetFreeView.setVisibility(View.VISIBLE);
                shareGetFreeView.setText(shareTip);
            } else {
                shareGetFreeView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reparses the whole field on each change. An empty field, non-digits or a number too large
     * for an int throw NumberFormatException, which sets -1 and shows a toast, so clearing the
     * field also shows the toast. A negative entry parses but is rejected on confirm.
     */
    private class ScoreTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                inputScore = Integer.valueOf(charSequence.toString());
            } catch (NumberFormatException e) {
                inputScore = -1;
                Toast.makeText(SimulateScoreActivity.this, "输入有误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Shown only when no chances remain and the balance covers one purchase. The positive button
     * sends the buy request, and the "buy" branch of onHttpSuccess updates the counts.
     */
    private void showBuyDialog(int balance){
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(SimulateScoreActivity.this);
        View view = LayoutInflater.from(SimulateScoreActivity.this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.buy_simulate_score_number)
                .setView(view)
                .setPositiveButton("2学币购买1次", new YxAlertDialog.YxAlertDialogOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestBuy(trend.getExamId());
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.close, null);
        // The message view comes from the inflated layout, so it must be looked up on that view
        // rather than the activity. Left gravity and scrolling let the long text wrap and scroll.
        TextView messageView = (TextView) view.findViewById(R.id.message);

        String message = "你的学币余额为：" + balance;

        // VIP users are reminded that free uses return tomorrow; others are asked to confirm the
        // purchase.
        if (UserPrefs.isVip()){
            message += "\n你的免费使用次数已经用完，明天即可恢复3次免费使用机会。您也可以使用2学币购买1次模拟成绩机会。";
        } else {
            message += "\n你的免费使用次数已经用完，您将要使用2学币购买1次模拟成绩机会，确认吗？";
        }

        messageView.setText(message);
        messageView.setGravity(Gravity.LEFT);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        YxAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown when the balance is below the price of one purchase; the positive button opens
     * RechargeActivity.
     */
    private void showRechargeDialog(int balance){
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(SimulateScoreActivity.this);
        View view = LayoutInflater.from(SimulateScoreActivity.this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.buy_simulate_score_number)
                .setView(view)
                .setPositiveButton("去充值学币", new YxAlertDialog.YxAlertDialogOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(SimulateScoreActivity.this, RechargeActivity.class));
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.close, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);

        // The balance shown is the one read in showScoreInputDialog when the click happened.
        String message = "你的学币余额为：" + balance;

        if (UserPrefs.isVip()){
            message += "\n你的免费使用次数已经用完，明天即可恢复3次免费使用机会。您也可以充值学币，使用2学币购买1次试用机会。";
        } else {
            message += "\n你的免费使用次数已经用完，您可以充值会员每天3次免费使用机会或使用2学币购买1次试用机会。";
        }

        messageView.setText(message);
        messageView.setGravity(Gravity.LEFT);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        YxAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the exam id as a form parameter to the fixed buy endpoint and expects the new
     * remaining count back as an Integer.
     */
    private void requestBuy(String examId){
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.SIMULATE_BUY));
        Map<String, Object> map = new HashMap<>();
        map.put("examId", trend.getExamId());
        request.setParams(map);
        request.setType(new TypeToken<YxHttpResult<Integer>>() {}.getType());

        RequestSender.sendPost(App.getContext(), request, "buy", this);
    }

    /**
     * Passes login results from share platforms to the SSO handler registered for this request
     * code. If sharing was never started, presenter is null, and the NullPointerException is
     * caught and only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            UMSsoHandler ssoHandler = presenter.getSocialService().getConfig()
                    .getSsoHandler(requestCode);
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }
}
