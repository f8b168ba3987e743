/*
 * Shows the student's study-coin balance, a list of question-and-answer entries and a recharge
 * entry point. The balance is first drawn from the value cached in StudentInfoSPCache. It is
 * fetched from the server through XuebiPresenter on every resume, and onGetStudyCoin caches and
 * shows the new value. It is also redrawn from the cache when a ReChargeEvent arrives on EventBus,
 * while the activity is registered between onCreate and onDestroy. The recharge button opens the
 * recharge page through ARouter only when a student is bound; otherwise it shows a tip dialog.
 */
package com.allalix.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.presenter.XuebiPresenter;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [学币]
 * <p>
 */
@Route(path = "/user/activity/XuebiActivity")
public class XuebiActivity extends BaseActivity implements View.OnClickListener, PaymentContract.XuebiView {
    /**
     * Parallel resource arrays: answers[i] is shown under questions[i]. answers needs at least as
     * many entries as questions, or the loop in initViews throws ArrayIndexOutOfBoundsException.
     */
    private String[] questions;
    private String[] answers;
    private TextView xuebiCountView;
    private TextView rechargeButton;

    private PaymentContract.XuebiPresenter presenter;

    private YxTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuebi);
        titleBar = (YxTitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftButtonClickListener(v -> finish());
        titleBar.setBottomLine(false);
        // The purchase records (old PurchaseRecordActivity) are not in this build: the right button opens nothing.
        initViews();
        // Registered after initViews, so xuebiCountView is already set when the first event can be
        // delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // The event's content is not read; the text is redrawn from the cached balance, which the
        // recharge flow is expected to have updated.
        xuebiCountView.setText(getString(R.string.mine_xuebi_count, StudentInfoSPCache.getStudyCoinFloat()));
    }

    private void initViews() {
        xuebiCountView = (TextView) findViewById(R.id.tv_member_xuebi);
        rechargeButton = (TextView) findViewById(R.id.tv_member_recharge_btn);
        rechargeButton.setOnClickListener(this);
        questions = getResources().getStringArray(R.array.xuebi_questions);
        answers = getResources().getStringArray(R.array.xuebi_answers);
        ViewGroup layQuestion = (ViewGroup) findViewById(R.id.ly_xuebi_question);
        for (int i = 0; i < questions.length; i++) {
            // Passing the parent with attach false gives the row the container's layout params
            // without adding it; addView below attaches it.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_common_question, layQuestion, false);
            View line = view.findViewById(R.id.view_common_line);
            // Only the first row hides its line, so lines appear between entries: three questions
            // give two visible lines.
            if (i == 0) {
                line.setVisibility(View.GONE);
            }
            TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
            TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
            tvQuestion.setText(questions[i]);
            tvAnswer.setText(answers[i]);
            layQuestion.addView(view);
        }

        // Shows the cached balance at once, before the request made in onResume returns.
        xuebiCountView.setText(getString(R.string.mine_xuebi_count, StudentInfoSPCache.getStudyCoinFloat()));
        // Created here because onResume, which always follows onCreate, calls getStudyCoin on it.
        presenter = new XuebiPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getStudyCoin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.tv_member_recharge_btn:
                // Without a bound student the click stops after the tip dialog; no analytics event
                // is logged and no navigation happens.
                if (!HfsApp.isBindStudent()) {
                    showTip("需要先绑定学生才能使用会员功能");
                    return;
                }
                MobclickAgent.onEvent(this, "click_addvalue_service_coin_recharge");
                ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 1).navigation(this);
                break;
            default:
                break;
        }
    }

    private void showTip(String text) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(text);
        // No listener is passed, so the OK button only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onGetStudyCoin(YxHttpResult<Float> bean) {
        // A null result or null data leaves both the cache and the shown balance unchanged.
        if (bean != null && bean.getData() != null) {
            StudentInfoSPCache.setStudyCoinFloat(bean.getData());
            // Shows the server value directly; it is the same value just written to the cache.
            xuebiCountView.setText(getString(R.string.mine_xuebi_count, bean.getData()));
        }
    }

}
