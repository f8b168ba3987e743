/*
 * Lets the user enter a target score, class rank or grade rank for one exam, then opens a result
 * screen for it. The Trend extra identifies the exam, and onCreate asks the presenter for the
 * simulate info and the member status. The presenter answers through the view callbacks, which
 * update the bound SimulateInfo and the two hint labels. The input dialog's watcher writes the
 * shared inputValue field, and startSimulate reads it when the user confirms. When no attempts
 * remain, the coin balance decides whether the user is offered a purchase or a recharge. A
 * successful share can grant one extra attempt.
 */
package com.allalix.haofenshu.score.scoreSimulation;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivitySimulateScoreBinding;
import com.allalix.haofenshu.mine.membercenter.MemberCenterActivity;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.utils.ShareResultCallback;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.exam.entity.SimulateInfo;
import com.allalix.yxrequest.exam.entity.Trend;

public class SimulateScoreActivity extends BaseActivity implements SimulateScoreContract.SimulateView{

    /**
     * Intent key for the Serializable Trend. onCreate casts it without a null check and later
     * calls getExamId on it, so any caller must supply it.
     */
    public static final String EXTRA_TREND = "extra_trend";
    private ActivitySimulateScoreBinding binding;
    private SimulateScoreContract.Presenter presenter;
    private Trend trend;
    private TextView freeCountView;
    private TextView shareHintView;
    private ShareHelper shareHelper;
    /**
     * Latest value parsed from the input dialog. A value of -1 means no valid number has been
     * entered since the dialog opened or since the last bad edit.
     */
    private int inputValue;
    /**
     * Observable so that the layout, bound through setVipState, redraws when onMemberActivated
     * flips it to true.
     */
    private ObservableField<Boolean> vipState = new ObservableField<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_mncj_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simulate_score);
        trend = (Trend) getIntent().getSerializableExtra(EXTRA_TREND);
        binding.setTrend(trend);
        binding.setHandler(this);
        // The left title button only finishes the screen; the right button opens the share board.
        binding.titleBar.setOnLeftButtonClickListener(this::onLeftButtonClick);

        binding.titleBar.setOnRightButtonClickListener(new YxTitleBar.OnRightButtonClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created on the first share tap and then reused by later taps.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(SimulateScoreActivity.this);
                }
                shareHelper.showShareBoard(new ShareHelper.ShareListener() {
                    @Override
                    public void onPlatformSelected(SHARE_MEDIA shareMedia) {
                        // The analytics event is logged as soon as a platform is picked, before
                        // the share result is known.
                        MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_share");
                        shareHelper.share("成绩通是由于使用成绩通阅卷的学校的学生使用的查分，查排名，看解析，提成绩的学习应用",
                                "我正在使用成绩通来模拟考试成绩和排名，邀请你也来试试。",
                                R.drawable.share_app_icon,"http://m.app.example/download.html" ,
                                new ShareResultCallback(SimulateScoreActivity.this){
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                super.onError(platform, t);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                super.onResult(platform);
                                // Reads whatever info the presenter last bound. It is null until
                                // loadSimulateInfo has reported back, and in that case no reward
                                // is requested.
                                SimulateInfo simulateInfo = binding.getSimulateInfo();
                                if(simulateInfo!=null){
                                    //分享有奖
                                    if(!simulateInfo.isShare()){
                                        // The reward is asked for only once per exam, while
                                        // isShare is false. The presenter answers through
                                        // onShareReward, which sets the flag.
                                        presenter.receiveShareReward(trend.getExamId());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        freeCountView = binding.freeCountText;
        shareHintView = binding.shareHintText;
        presenter = new SimulatePresenter(this);
        // Both loads are asynchronous to this method. Their results arrive later through
        // showSimulateInfo and onMemberActivated.
        presenter.loadSimulateInfo(trend.getExamId());
        presenter.loadMemberStatus(trend.getExamId());
        // The stored flag seeds the VIP binding before the server's member status arrives, so the
        // layout has a value immediately.
        vipState.set(AppConfig.isMemberActivated());
        binding.setVipState(vipState);
    }

    private void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on a fresh start the simulate info is
        // requested twice.
        presenter.loadSimulateInfo(trend.getExamId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; nothing else is released here.
        if (shareHelper != null) {
            shareHelper = null;
        }
    }

    @Override
    public void openMemberCenter() {
        Intent intent = new Intent(this, MemberCenterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMemberActivated() {
        AppConfig.setMemberActivated(true);
        vipState.set(true);
    }

    @Override
    public void showSimulateDialog(final SimulateInfo simulateInfo, final int type) {
        if(simulateInfo!=null){
            // A grade rank of -1 blocks grade-rank simulation (type 3) with a toast. Score and
            // class-rank simulation still proceed.
            if(simulateInfo.getGradeRank()==-1&&type==3){
                ToastUtils.show(this, "年级排名仅限会员模拟");
                return;
            }
            // With no attempts left, the balance picks the dialog, because one purchase costs 2
            // coins. A balance of 1 opens the recharge dialog; a balance of 2 or more opens the
            // buy dialog.
            if(simulateInfo.getLeft()==0){
                //没有机会了 弹窗
                int balance = AppConfig.getCoinBalance();
                if(balance<2){
                    showRechargeDialog(balance);
                }else{
                    showBuyDialog(balance);
                }
            }else{
                String title="";
                // Types 1, 2 and 3 mean score, class rank and grade rank. Any other value leaves
                // the title empty but still opens the dialog.
                switch (type){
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
                // This resets the value from any earlier dialog. Pressing OK without typing then
                // fails the check in startSimulate instead of reusing an old number.
                inputValue = -1;
                DialogUtil.createInputDialog(this, title, new ScoreInputWatcher())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // simulateInfo and type come in as final parameters so this
                                // listener can pass them on when the user confirms.
                                startSimulate(simulateInfo, dialog, type);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
            }
        }
    }

    private void startSimulate(SimulateInfo simulateInfo, DialogInterface dialog, int type) {
        // Zero and any negative value are rejected here. The -1 that the input watcher sets for text it
        // cannot parse lands in this branch.
        if(inputValue<=0){
            Toast.makeText(SimulateScoreActivity.this, "请输入大于0的数字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each type logs its own analytics event; an unknown type logs nothing but still launches
        // the result screen.
        switch (type){
            case 1:
                MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_mark");
                break;
            case 2:
                MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_class_rank");
                break;
            case 3:
                MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_grade");
                break;
        }
        // The result screen receives the type, the validated value, the whole SimulateInfo and the
        // exam id under these string keys.
        Intent intent = new Intent(SimulateScoreActivity.this, SimulateResultActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_value", inputValue);
        intent.putExtra("extra_simulateinfo", simulateInfo);
        intent.putExtra("extra_examid", trend.getExamId());
        startActivity(intent);
        // The dialog is dismissed only after the result screen has been started.
        dialog.dismiss();
    }

    @Override
    public void onShareReward() {
        // The bound info is updated in place instead of being reloaded. This relies on it being
        // non-null, which holds because the reward is requested only when it was. For example,
        // left 0 becomes 1, and redrawing then shows one attempt without a share hint.
        SimulateInfo simulateInfo = binding.getSimulateInfo();
        simulateInfo.setShare(true);
        //增加一次免费机会
        simulateInfo.setLeft(simulateInfo.getLeft()+1);
        showSimulateInfo(simulateInfo);
    }

    @Override
    public void showSimulateInfo(SimulateInfo simulateInfo) {
        // The label text is built from over_free_number formatted with the remaining count. It is
        // parsed as HTML, and only the suffix varies.
        binding.setSimulateInfo(simulateInfo);
        String freeCount;
        String shareHint = "";
        // Before any info exists, the label shows zero attempts and the share hint is hidden.
        if(simulateInfo==null){
            freeCount = getString(R.string.over_free_number,0)+"机会";
            freeCountView.setText(Html.fromHtml(freeCount));
            shareHintView.setVisibility(View.GONE);
        }else{
            if(simulateInfo.getLeft()>0){
                // Once attempts have been bought, the word "free" is dropped from the label.
                if(simulateInfo.isHasBought()){
                    freeCount = getString(R.string.over_free_number,simulateInfo.getLeft())+"机会";
                }else{
                    freeCount = getString(R.string.over_free_number,simulateInfo.getLeft())+"免费机会";
                }
                if(!simulateInfo.isShare()){
                    shareHint+="分享应用可免费增加1次试用机会";
                }
            }else{
                // The VIP flag switches the text when attempts are exhausted. VIP users are told
                // the count resets to 3 tomorrow; others are told to buy coins.
                if(AppConfig.isVip()){
                    freeCount = getString(R.string.over_free_number,0)+"免费机会，明天恢复为3次";
                    shareHint+="也可使用学币继续使用";
                }else{
                    freeCount = getString(R.string.over_free_number,0)+"免费机会";
                    shareHint+="再次使用需要购买学币";
                }
                if(!simulateInfo.isShare()){
                    // The leading comma is there because this hint always follows the text set
                    // just above in this branch.
                    shareHint+="，分享应用可免费增加1次试用机会";
                }
            }
            freeCountView.setText(Html.fromHtml(freeCount));
            // The hint ends up empty, and is hidden, only when attempts remain and the share
            // reward has already been used.
            if(!TextUtils.isEmpty(shareHint)){
                shareHintView.setVisibility(View.VISIBLE);
                shareHintView.setText(shareHint);
            }else{
                shareHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBuyDialog(final int balance) {
        YxAlertDialog.AlertDialogBuilder itembuilder = new YxAlertDialog.AlertDialogBuilder(this);
        String msg = "你的学币余额为：" + balance;
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        itembuilder.setTitle(R.string.buy_simulate_score_number)
                .setView(view).setPositiveButton("2学币购买1次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A progress indicator shows while the presenter buys. On success the presenter
                // calls onBuySuccess with the new count.
                showProgress("正在购买");
                MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_buy");
                presenter.buySimulateChance(trend.getExamId());
            }
        })
                .setNegativeButton(R.string.close, null);

        // The message view comes from the inflated layout. It is left-aligned and scrollable so
        // the longer VIP text fits.
        TextView textViewTmp = (TextView) view.findViewById(R.id.message);
        if(AppConfig.isVip()){
            msg+="\n你的免费使用次数已经用完，明天即可恢复3次免费使用机会。您也可以使用2学币购买1次模拟成绩机会。";
        }else{
            msg+="\n你的免费使用次数已经用完，您将要使用2学币购买1次模拟成绩机会，确认吗？";
        }
        textViewTmp.setText(msg);
        textViewTmp.setGravity(Gravity.LEFT);
        textViewTmp.setMovementMethod(ScrollingMovementMethod.getInstance());
        itembuilder.create().show();
    }

    @Override
    public void showRechargeDialog(final int balance) {
        YxAlertDialog.AlertDialogBuilder itembuilder = new YxAlertDialog.AlertDialogBuilder(this);
        String msg = "你的学币余额为：" + balance;
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        itembuilder.setTitle(R.string.buy_simulate_score_number)
                .setView(view).setPositiveButton("去充值学币", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MobclickAgent.onEvent(SimulateScoreActivity.this, "click_assume_score_recharge");
                Intent intent = new Intent(SimulateScoreActivity.this, RechargeActivity.class);
                // extra_page 1 is passed to the recharge screen to pick its starting page.
                intent.putExtra("extra_page", 1);
                startActivity(intent);
            }
        })
                .setNegativeButton(R.string.close, null);

        TextView textViewTmp = (TextView) view.findViewById(R.id.message);
        // VIP users are reminded that their free attempts come back tomorrow; others are pointed
        // to membership or coin purchases.
        if(AppConfig.isVip()){
            msg+="\n你的免费使用次数已经用完，明天即可恢复3次免费使用机会。您也可以充值学币，使用2学币购买1次试用机会。";
        }else{
            msg+="\n你的免费使用次数已经用完，您可以充值会员每天3次免费使用机会或使用2学币购买1次试用机会。";
        }
        textViewTmp.setText(msg);
        textViewTmp.setGravity(Gravity.LEFT);
        textViewTmp.setMovementMethod(ScrollingMovementMethod.getInstance());
        itembuilder.create().show();
    }

    @Override
    public void onBuySuccess(int balance) {
        SimulateInfo simulateInfo = binding.getSimulateInfo();
        Toast.makeText(SimulateScoreActivity.this, "学币购买成功", Toast.LENGTH_SHORT).show();
        // The int from the presenter is written into the remaining-attempt count, and hasBought is
        // set. Redrawing then shows the count with the "attempts" suffix instead of "free
        // attempts".
        simulateInfo.setLeft(balance);
        simulateInfo.setHasBought(true);
        showSimulateInfo(simulateInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share SDK so that it can deliver its callbacks
        // after a share in another app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Attached to the input dialog's field, this watcher keeps inputValue in step with every edit.
     */
    private class ScoreInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Each edit parses the whole text. For example, "085" becomes 85, while "12a", an
                // empty field after a delete, or a number beyond int range throws, so the value
                // becomes -1 and an error toast appears.
                inputValue = Integer.parseInt(s.toString());
            }catch (NumberFormatException e){
                inputValue = -1;
                Toast.makeText(SimulateScoreActivity.this, "输入有误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
