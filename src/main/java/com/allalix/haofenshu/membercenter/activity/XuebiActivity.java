/*
 * Shows the user's study coin balance, a question and answer list built from two string arrays,
 * and a button that opens RechargeActivity on its study coin page. The balance is drawn first from
 * UserPrefs, then refreshed by a MinePresenter request whose reply in onRequestSuccess saves and
 * shows it. While the activity exists it is registered on the default EventBus, and each
 * ReChargeEvent redraws the balance from UserPrefs.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.presenter.MinePresenter;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuebiActivity extends BaseActivity implements View.OnClickListener {
    private YxTitleBar title;
    private TextView mXuebiCount;
    private TextView mRechargeApprenticeXuebi;

    private String[] questions;
    private String[] answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuebi);
        title = (YxTitleBar) findViewById(R.id.title);
        title.setBottomLine(false);
        title.setOnLeftButtonClickListener(new XuebiBackListener(this));
        title.setOnRightButtonClickListener(new XuebiRightListener(this));
        initViews();

        // Registered after initViews, so mXuebiCount is already set before any event can reach
        // onCoinChanged; unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates a view. It reads the balance from UserPrefs, not
     * from the event, so UserPrefs must already hold the new value when the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChanged(ReChargeEvent event) {
        mXuebiCount.setText(getString(R.string.mine_xuebi_count, UserPrefs.getStudyCoins()));
    }

    private void initViews() {
        mXuebiCount = (TextView) findViewById(R.id.tv_member_xuebi);
        mRechargeApprenticeXuebi = (TextView) findViewById(R.id.tv_member_recharge_btn);
        mRechargeApprenticeXuebi.setOnClickListener(this);

        // Questions and answers are paired by index, so answers needs at least as many entries as
        // questions.
        questions = getResources().getStringArray(R.array.xuebi_questions);
        answers = getResources().getStringArray(R.array.xuebi_answers);
        ViewGroup parent = (ViewGroup) findViewById(R.id.ly_xuebi_question);
        for (int i = 0; i < questions.length; i++) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added to
            // the parent by hand below.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_common_question, parent,
                    false);
            View line = view.findViewById(R.id.view_common_line);
            // Hides the divider on the first row so there is no line above the first question.
            if (i == 0) {
                line.setVisibility(View.GONE);
            }
            TextView question = (TextView) view.findViewById(R.id.tv_question);
            TextView answer = (TextView) view.findViewById(R.id.tv_answer);
            question.setText(questions[i]);
            answer.setText(answers[i]);
            parent.addView(view);
        }

        // Shows the cached value at once; the request below replaces it when the server replies.
        mXuebiCount.setText(getString(R.string.mine_xuebi_count, UserPrefs.getStudyCoins()));

        MinePresenter presenter = new MinePresenter(this);
        presenter.getStudyCoins();
    }

    @Override
    public <T> void onRequestSuccess(String url, YxHttpResult<T> t) {
        super.onRequestSuccess(url, t);
        // Saves the balance to UserPrefs before showing it, so onCoinChanged and other readers see
        // the same value; the data must be an Integer for the cast.
        if (url.equals(YXServerAPI.studyCoinUrl)) {
            UserPrefs.setStudyCoins((Integer) t.getData());
            mXuebiCount.setText(getString(R.string.mine_xuebi_count, (Integer) t.getData()));
        }
    }

    @Override
    public void onRequestFailure(String url, YxHttpResult t) {
        super.onRequestFailure(url, t);
        t.showMessage(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.tv_member_recharge_btn:
                // Without a bound student, an alert is shown and nothing is opened or logged.
                if (!App.isStudentBound()) {
                    showAlert("需要先绑定学生才能使用会员功能");
                    return;
                }
                MobclickAgent.onEvent(this, "click_addvalue_service_coin_recharge");
                intent.setClass(this, RechargeActivity.class);
                // With PAGE_STUDY_COIN, RechargeActivity selects the study coin tab and its
                // getCount stays at 2, so no practice tab is shown.
                intent.putExtra(RechargeActivity.EXTRA_PAGE, RechargeActivity.PAGE_STUDY_COIN);
                startActivity(intent);
                break;
        }
    }

    private void showAlert(String message) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
}
